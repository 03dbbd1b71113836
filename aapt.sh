#!/usr/bin/env bash
# Build step (pom.xml, generate-sources), after the AARs are copied into $1: unpacks them,
# puts their classes on the class paths, compiles the app's and their resources with aapt into one
# table with final ids, writes R for the app and every package that reads it, and tells Robolectric
# where the table and the manifest are.
set -euo pipefail
aars=$1 target=$2
root=$(cd "$(dirname "$0")" && pwd)
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res=() packages=(cn.com.norronix.api com.tellafen.identity)
for file in "$aars"/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
    fi
done

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

# The checked-in partial R of the app is kept out of the build by path; the generated one moves aside.
mkdir -p "$gen/cn/com/norronix/hbgjj/generated"
mv "$gen/cn/com/norronix/hbgjj/R.java" "$gen/cn/com/norronix/hbgjj/generated/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.com.norronix.hbgjj
PROPS
