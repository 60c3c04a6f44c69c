#!/usr/bin/env bash
# Developer tool: compiles src/main/java less an exclusion list (default excluded-sources.txt) and stubs/ straight
# with kotlinc and javac into a folder of its own, and lists the first-commit files that fail. Needs one
# `mvn compile` (even a failing one) first, for the AAR classes and R classes in target/classes.
# Usage: tools/compile-check.sh [exclusion list] [work dir]
set -uo pipefail
if [ -z "${CHECK_LOCKED:-}" ]; then # at most two checks run at once on this machine
  for slot in 1 2; do
    CHECK_LOCKED=1 flock -n -E 75 /tmp/compile-check.$slot.lock "$0" "$@"; rc=$?; [ $rc -ne 75 ] && exit $rc
  done
  exec env CHECK_LOCKED=1 flock /tmp/compile-check.1.lock "$0" "$@"
fi
cd "$(dirname "$0")/.."
EXCL=${1:-excluded-sources.txt}; W=${2:-target/check}
M=~/.m2/repository/org/jetbrains
rm -rf "$W" && mkdir -p "$W/kotlin" "$W/java"
[ -s target/classpath.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -DincludeScope=compile >/dev/null
CP=$PWD/target/classes:$(cat target/classpath.txt)
KC=$M/kotlin/kotlin-compiler/1.9.25/kotlin-compiler-1.9.25.jar:$M/kotlin/kotlin-stdlib/1.9.25/kotlin-stdlib-1.9.25.jar:$(ls $M/kotlin/kotlin-script-runtime/1.9.25/*.jar):$(ls $M/kotlin/kotlin-reflect/*/*.jar | tail -n 1):$(ls $M/intellij/deps/trove4j/*/*.jar | head -n 1):$M/annotations/13.0/annotations-13.0.jar
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$EXCL" | sort > "$W/excluded.lst"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) | comm -23 - "$W/excluded.lst" | sed 's|^|src/main/java/|' > "$W/sources.lst"
find stubs -type f \( -name '*.kt' -o -name '*.java' \) >> "$W/sources.lst"
java -Xmx4g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 11 \
  -Xnullability-annotations=@android.annotation:warn -cp "$CP" -d "$W/kotlin" $(cat "$W/sources.lst") > "$W/kotlin.log" 2>&1
{ grep -oE '^[^ :]+\.(kt|java):[0-9]+:[0-9]+: error' "$W/kotlin.log" | cut -d: -f1
  # classes whose supertypes are missing are reported without a file: find the file that declares each
  sed -n 's/^    class \([A-Za-z0-9_.]*\), unresolved supertypes.*/\1/p' "$W/kotlin.log" | sort -u | while read -r cls; do
    dir=src/main/java/$(echo "${cls%.*}" | tr . /); name=${cls##*.}
    grep -lE "(class|interface|object) +$name\b" "$dir"/*.kt "$dir"/*.java 2>/dev/null | head -n 1
  done; } | sort -u > "$W/kotlin-failed.lst"
if [ ! -s "$W/kotlin-failed.lst" ] && ! grep -q 'error:' "$W/kotlin.log"; then
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 11 -proc:none -cp "$W/kotlin:$CP" -d "$W/java" \
    $(grep '\.java$' "$W/sources.lst") > "$W/javac.log" 2>&1
  grep -oE '^[^ :]+\.java:[0-9]+: error' "$W/javac.log" | cut -d: -f1 | sort -u > "$W/javac-failed.lst"
else : > "$W/javac-failed.lst"; [ -s "$W/kotlin-failed.lst" ] || grep -v '^[^ :]*\.\(kt\|java\):' "$W/kotlin.log" | grep 'error:' >&2; fi
cat "$W/kotlin-failed.lst" "$W/javac-failed.lst" | sed 's|^.*src/main/java/||'
