#!/usr/bin/env bash
# Developer tool: finds the largest set of first-commit files that compiles now. Starting from
# build/left-out.txt (or, with --all, from an empty list), it compiles and adds every file with a
# compile error to the list until the build passes. Run from the checkout's root.
set -u
header=$(head -1 build/left-out.txt)
if [ "${1:-}" = "--all" ]; then echo "$header" > build/left-out.txt; fi
for i in $(seq 1 60); do
  mvn -o -B compile > target/converge.log 2>&1
  if grep -q 'BUILD SUCCESS' target/converge.log; then echo "compiles (round $i)"; break; fi
  bad=$(grep -E '^\[ERROR\] (file://)?[^ ]*/target/staged-src/' target/converge.log \
        | sed -E 's#^\[ERROR\] (file://)?[^ ]*/target/staged-src/([^:]+):.*#\2#' | sort -u)
  if [ -z "$bad" ]; then echo "errors outside the staged sources:"; grep ERROR target/converge.log | head; exit 1; fi
  echo "round $i: leaving out $(echo "$bad" | wc -l)"
  echo "$bad" >> build/left-out.txt
done
{ echo "$header"; grep -v '^#' build/left-out.txt | sort -u; } > build/left-out.tmp && mv build/left-out.tmp build/left-out.txt
echo "left out: $(grep -vc '^#' build/left-out.txt)"
