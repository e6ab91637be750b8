#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that copy-dependencies left in
# $1/main (compile) and $1/all (also test) on the class paths, links this library's resources with
# theirs through aapt into R sources under $2 and a resource APK, and tells Robolectric where they are.
set -euo pipefail
aars=$1 gen=$2
target=$(dirname "$aars")
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in "$aars"/all/*.aar; do
    name=$(basename "$aar" .aar)
    out="$aars/unpacked/$name"
    rm -rf "$out" && mkdir -p "$out" && unzip -qo "$aar" -d "$out"
    classes="$target/test-classes"
    if [ -e "$aars/main/$name.aar" ]; then
        classes="$target/classes"
        [ -d "$out/res" ] && res+=(-S "$out/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
    fi
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valnorex.framework
PROPS
