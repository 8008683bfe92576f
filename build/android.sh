#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with aapt (see README).
# Usage: android.sh <target dir>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/generated-sources/r" "$target/aar-res"

# unzips the AAR's classes.jar into a class folder; an empty jar (unzip's exit 11) is fine
unpack_classes() {
    unzip -p "$1" classes.jar > "$target/aar-res/classes.jar"
    unzip -qo "$target/aar-res/classes.jar" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]
}

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar-res/$(basename "$aar" .aar)"
    unpack_classes "$aar" "$target/classes"
    unzip -qo "$aar" AndroidManifest.xml "res/*" -d "$dir" 2>/dev/null || true
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res_args+=(-S "$dir/res")
    fi
done
for aar in "$target"/test-aars/*.aar; do
    unpack_classes "$aar" "$target/test-classes"
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/app.ap_"
