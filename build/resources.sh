#!/usr/bin/env bash
# Unzips the AARs that Maven copied to target/aar-files, puts their classes where javac and
# Surefire look (target/classes, target/test-classes for test-scoped ones), then has Debian's aapt
# link the app's and the AARs' resources into R classes and the resource apk Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() packages=()
for aar in $(find "$t/aar-files" -name '*.aar' | sort); do
  dir="$t/aars/${aar#$t/aar-files/}"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  into="$t/classes"
  case "$aar" in */androidx/test/*) into="$t/test-classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$into"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
