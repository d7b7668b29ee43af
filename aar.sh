#!/usr/bin/env bash
# Called by Maven: unpacks the AARs copied into target/aars/$1 and puts their jars' classes on the
# class path; for "main" it then makes R (with the libraries' packages) and the resource package
# with Debian's aapt.
set -euo pipefail
kind=$1
out=target/test-classes
[ "$kind" = main ] && out=target/classes
mkdir -p "$out"
res=() pkgs=()
for aar in target/aars/"$kind"/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
[ "$kind" = main ] || exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
