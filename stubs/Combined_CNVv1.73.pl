#!/usr/bin/perl
# Stand-in for the lab's Combined_CNV pipeline script, which is not in this repository. It lets the
# front end's pipeline jobs run end to end; it does none of the pipeline's analysis.
# Usage: perl Combined_CNVv1.73.pl --<function> [--thresh|--plot|--make_temp ...] [name ...]
# It asks for the current working directory on standard input, records it as the last line of
# recentdirlocations.txt beside this script, and checks that every name exists in that directory.
# It then writes <function>_output.txt there with the function, the options and each name's line
# (or, for a folder, entry) count, lists that file in Latest_Output.txt and logs the run to
# cnvlog.txt beside this script.
use strict;
use warnings;
use FindBin;

$| = 1;
my ($function, @options, @names);
for my $arg (@ARGV) {
	if ($arg =~ /^--(.+)/) { if (defined $function) { push @options, $arg } else { $function = $1 } }
	else { push @names, $arg }
}
defined $function or die "No function given: use --<function>\n";

print "Running $function\n";
print "Please enter the current working directory:\n";
my $wd = <STDIN>;
defined $wd or die "No working directory given\n";
$wd =~ s/[\r\n]+$//;
-d $wd or die "Working directory $wd does not exist\n";
open my $recent, '>>', "$FindBin::Bin/recentdirlocations.txt" or die "recentdirlocations.txt: $!\n";
print $recent "$wd\n";
close $recent;
open my $latest, '>', "$wd/Latest_Output.txt" or die "Latest_Output.txt: $!\n";
close $latest;

my @counts;
for my $name (@names) {
	my $path = "$wd/$name";
	if (-d $path) {
		opendir my $dh, $path or die "$name: $!\n";
		push @counts, "$name\t" . scalar(grep { !/^\.\.?$/ } readdir $dh) . " entries";
	} elsif (-f $path) {
		open my $fh, '<', $path or die "$name: $!\n";
		my $lines = 0;
		$lines++ while <$fh>;
		push @counts, "$name\t$lines lines";
	} else {
		print STDERR "Error: $name was not found in $wd\n";
		exit 1;
	}
	print "Read $counts[-1]\n";
}

my $result = "$wd/${function}_output.txt";
open my $out, '>', $result or die "$result: $!\n";
print $out join("\n", "function\t$function", "options\t@options", @counts), "\n";
close $out;
open $latest, '>', "$wd/Latest_Output.txt" or die "Latest_Output.txt: $!\n";
print $latest "$result\n";
close $latest;
open my $log, '>>', "$FindBin::Bin/cnvlog.txt" or die "cnvlog.txt: $!\n";
print $log scalar(localtime) . "\t" . join(" ", "--$function", @options, @names) . "\t$result\n";
close $log;
print "Wrote $result\n";
exit 0;
