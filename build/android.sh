#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml). Unpacks the support library's AARs, which
# maven-dependency-plugin copied to target/aar, and puts their classes into target/classes, the
# class path of the compiler and the tests. Then links the app's and the libraries' resources with
# Debian's aapt (packages aapt and android-framework-res) into R.java and a resource apk, and writes
# the file through which Robolectric finds the manifest and those resources.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD/target
rm -rf "$top/aar-x"
mkdir -p "$top/classes" "$top/generated-sources/r" "$top/test-classes/com/android/tools"
res=()
packages=()
for aar in "$top"/aar/*.aar; do
    dir=$top/aar-x/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$top/classes" && jar xf "$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$top/generated-sources/r" -F "$top/resources.ap_"
cat > "$top/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$top/resources.ap_
android_custom_package=com.garleto.loancalc
PROPERTIES
