#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (called by pom.xml through exec-maven-plugin).
#   main: unpacks the support AARs, puts their classes in target/classes and has Debian's aapt
#         compile src/main/res with theirs into R classes and target/resources.ap_.
#   test: puts the test AARs' classes in target/test-classes and tells Robolectric where the
#         manifest and the resources are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: an .aar file, $2: the folder its classes go to
  local dir=$target/aar/$(basename "$1" .aar)
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
  fi
  mkdir -p "$2"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d "$2"
  done
  return 0
}

if [[ $1 == main ]]; then
  res=(-S src/main/res)
  packages=()
  for aar in "$target"/aar-main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$target/aar/$(basename "$aar" .aar)
    [[ -d $dir/res ]] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
  extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
  mkdir -p "$target/generated-sources/r"
  if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
      -J "$target/generated-sources/r" -F "$target/resources.ap_" "${res[@]}" --extra-packages "$extra" 2>&1); then
    echo "$out" >&2
    exit 1
  fi
else
  for aar in "$target"/aar-test/*.aar; do
    [[ -f $target/aar-main/$(basename "$aar") ]] || unpack "$aar" "$target/test-classes"
  done
  mkdir -p "$target/test-classes/com/android/tools"
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
fi
