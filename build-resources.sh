#!/usr/bin/env bash
# Builds the plugin's resource apk with Debian's aapt2, keeping R.java's ids (package 0x36).
# Usage: build-resources.sh <output dir>
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=$1
main=$here/src/main
mkdir -p "$out"
# Stable ids from the project's R.java, so the two cannot drift.
awk '/(static final|final static) class [A-Za-z]+/{match($0,/class [A-Za-z]+/);t=substr($0,RSTART+6,RLENGTH-6);next}
 t!="styleable" && /(static final|final static) int [A-Za-z0-9_]+ *= *0x/{match($0,/int [A-Za-z0-9_]+/);n=substr($0,RSTART+4,RLENGTH-4);
 match($0,/0x[0-9A-Fa-f_]+/);v=substr($0,RSTART,RLENGTH);gsub("_","",v);print "com.nordalia.sdk.plugin:" t "/" n " = " v}' \
  "$main/java/com/nordalia/sdk/plugin/R.java" > "$out/stable-ids.txt"
aapt2 compile --dir "$main/res" -o "$out/compiled.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$main/AndroidManifest.xml" \
  -A "$main/assets" --package-id 0x36 --allow-reserved-package-id --stable-ids "$out/stable-ids.txt" \
  --output-text-symbols "$out/R.txt" -o "$out/resources.apk" "$out/compiled.zip"
