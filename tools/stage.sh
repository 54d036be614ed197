#!/usr/bin/env bash
# Staged compile: links every source of src/main/java into the staged source
# root that the build compiles, except those named in the out-list (one path
# per line, relative to src/main/java; '#' starts a comment).
# Usage: tools/stage.sh OUT_LIST STAGE_DIR
set -euo pipefail
OUT_LIST=$1
STAGE=$2
SRC=$(pwd)/src/main/java
rm -rf "$STAGE"; mkdir -p "$STAGE"
skip=$(mktemp)
[ -f "$OUT_LIST" ] && sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$OUT_LIST" | sort -u > "$skip"
n=0
while IFS= read -r f; do
  mkdir -p "$STAGE/$(dirname "$f")"
  ln -s "$SRC/$f" "$STAGE/$f"
  n=$((n + 1))
done < <(cd "$SRC" && find . \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort | comm -23 - "$skip")
echo "stage.sh: $n sources in the build, $(wc -l < "$skip") left out ($OUT_LIST)"
rm -f "$skip"
