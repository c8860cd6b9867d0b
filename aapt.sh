#!/bin/bash
# Makes R (package com.nt.fts, and one R for each library) and target/resources.ap_ with Debian's aapt,
# from the app's resources and those of the aars that maven-dependency-plugin copied to target/aar.
set -e
cd "$(dirname "$0")"
T=target
RES=(-S src/main/res)
PKGS=()
for aar in "$T"/aar/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'; done
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
