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
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null; done
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# Test-only aars (Robolectric's androidx.test): their classes go on the test class path.
for aar in "$T"/test-aar/*.aar; do
    [ -f "$T/aar/$(basename "$aar")" ] && continue
    mkdir -p "$T/test-classes" && unzip -p "$aar" classes.jar > "$T/test-aar/classes.jar"
    unzip -q -o "$T/test-aar/classes.jar" -d "$T/test-classes" -x 'META-INF/*' 2>/dev/null
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
# The first commit holds com.nt.fts.Manifest (the permission class aapt would make): keep that one.
rm -f "$T/generated-sources/r/com/nt/fts/Manifest.java"
