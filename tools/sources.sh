#!/usr/bin/env bash
# Run by Maven (generate-sources): links every source file of src/main/java and stubs/ into
# target/src-build, except the files on the pending list (pom.xml, property pending.sources),
# so that kotlinc and javac compile one tree that holds only the files in the build.
# Usage: sources.sh <target dir> <pending list: paths relative to the project, blank-separated>
set -euo pipefail
T=$(cd "$1" && pwd); B=$(dirname "$T"); OUT=$T/src-build
declare -A PENDING=(); for p in $2; do PENDING[$p]=1; done
rm -rf "$OUT"; mkdir -p "$OUT"; n=0
for root in src/main/java stubs; do
  [ -d "$B/$root" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$B/"}; [ -n "${PENDING[$rel]:-}" ] && continue
    dst=$OUT/${rel#"$root/"}; mkdir -p "$(dirname "$dst")"; ln -sf "$f" "$dst"; n=$((n + 1))
  done < <(find "$B/$root" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
done
echo "sources: $n files in the build, ${#PENDING[@]} pending"
