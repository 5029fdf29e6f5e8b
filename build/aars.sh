#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that the pom lists (target/aars-*.txt,
# in class-path order) into target/classes (test-only ones into target/test-classes), runs aapt on
# the app's resources and theirs (R sources in target/generated-sources/r, resources in
# target/resources.ap_) and points Robolectric at the result.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()

# $1: list of AARs, $2: where their classes go, $3: yes when their resources are linked.
unpack() {
    while IFS= read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        d=$t/aars/$(basename "$aar" .aar)
        [ -d "$d" ] || unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$2"
        done
        if [ "$3" = yes ] && [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            if [ -s "$d/R.txt" ]; then
                pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
            fi
        fi
    done < "$1"
}

tr ':' '\n' < "$t/aars-main.txt" > "$t/aars-main.lst"
tr ':' '\n' < "$t/aars-test.txt" | grep -vxF -f "$t/aars-main.lst" > "$t/aars-test.lst" || true
unpack "$t/aars-main.lst" "$t/classes" yes
unpack "$t/aars-test.lst" "$t/test-classes" no

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.quamelix.procameditor
PROPS
