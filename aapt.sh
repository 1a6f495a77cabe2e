#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR in target/aar, puts its classes in
# target/classes, then makes R and the resource apk with Debian's aapt, and tells Robolectric
# where the manifest and the apk are.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD
rm -rf target/gen target/aarx
mkdir -p target/gen target/aarx target/classes target/test-classes/com/android/tools
res=() pkgs=()
for aar in target/aar/*.aar; do
    dir=target/aarx/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/gen -F target/app.apk --extra-packages "$extra"
javac -nowarn -d target/classes $(find target/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$root/src/main/AndroidManifest.xml" "$root/target/app.apk" \
    > target/test-classes/com/android/tools/test_config.properties
