#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar, puts their classes beside the project's, makes R.java and the resource package with
# Debian's aapt and tells Robolectric where they are.
set -euo pipefail
top=$PWD
t=$top/target
res=()
packages=()
for scope in main test; do
  out=$t/classes
  [ $scope = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t"/aar/$scope/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
    done
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.master.house.keeper
PROPERTIES
