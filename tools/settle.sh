#!/usr/bin/env bash
# Developer tool: finds the files that compile. Starting from an exclusion list (default excluded-sources.txt, or
# an empty one with --all), runs tools/compile-check.sh and adds the first-commit files that fail to the list,
# until the rest compiles. Stops at an error in a file that is not a first-commit one (stubs/ or a new file),
# which has to be mended instead (with --any such files are left out too). Writes the list to WORKDIR.excluded.
# Usage: tools/settle.sh [--all] [--any] [exclusion list] [work dir]
set -uo pipefail
cd "$(dirname "$0")/.."
all=0; any=0
while [ "${1:-}" = --all ] || [ "${1:-}" = --any ]; do [ "$1" = --all ] && all=1; [ "$1" = --any ] && any=1; shift; done
LIST=${1:-excluded-sources.txt}; W=${2:-target/check}
out=$W.excluded; mkdir -p "$(dirname "$out")"
if [ $all = 1 ]; then : > "$out"; else cp "$LIST" "$out"; fi
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
git ls-tree -r --name-only "$first" -- src/main/java | sed 's|^src/main/java/||' | sort > "$W.first"
for i in $(seq 1 40); do
  tools/compile-check.sh "$out" "$W" > "$W.failed" 2> "$W.err"
  if [ -s "$W.err" ]; then echo "compiler error outside any file:"; cat "$W.err"; exit 1; fi
  [ -s "$W.failed" ] || { echo "settled after $i runs: $(grep -vc '^#' "$out") files left out; list in $out"; exit 0; }
  new=$(sort "$W.failed" | comm -23 - "$W.first")
  if [ -n "$new" ] && [ $any = 0 ]; then echo "errors in files that are not first-commit files (mend them):"; echo "$new"; exit 2; fi
  echo "run $i: $(wc -l < "$W.failed") more files left out"
  cat "$W.failed" >> "$out"
done
