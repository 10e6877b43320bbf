#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path,
# links the resources with Debian's aapt into R classes and the APK that Robolectric reads,
# and stages the compiled sources (src/main/java less build/left-out.txt).
set -euo pipefail
ROOT=$(pwd)
T=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/stamps"

# 1. AAR classes (and libs/*.jar) into the output folders.
unpack_classes() { # aar dir, output dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$2" = "$T/test-classes" ] && [ -e "$T/aars/main/$(basename "$aar")" ] && continue
    local stamp="$T/stamps/$(basename "$aar").$(basename "$2")"
    [ "$stamp" -nt "$aar" ] && continue
    local tmp; tmp=$(mktemp -d)
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
      unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true
    done
    rm -rf "$tmp"; touch "$stamp"
  done
}
unpack_classes "$T/aars/main" "$T/classes"
unpack_classes "$T/aars/test" "$T/test-classes"

# 2. AAR resources, rewritten where aapt v1 can't read aapt2 syntax.
for aar in "$T"/aars/main/*.aar; do
  name=$(basename "$aar" .aar); dir="$T/aar-res/$name"
  [ -d "$dir" ] && [ "$dir" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|2[6-9]\)\(-.*\)?$' -prune -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
    find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  fi
  touch "$dir"
done

# 3. R and the resource APK (with src/main/assets), when the app's or a library's resources changed.
APK="$T/resources.ap_"
GEN="$T/generated-sources/r"
if [ ! -e "$APK" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$T/aar-res" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  args=(); pkgs=()
  for dir in "$T"/aar-res/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${args[@]}" --extra-packages "$extra" -J "$GEN" -F "$APK.tmp"
  find "$GEN" -name '*.java' > "$T/r-sources.txt"
  javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-sources.txt"
  mv "$APK.tmp" "$APK"
fi

# 4. What Robolectric reads to find the resources.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=com.wallpaper.live.hd.theme.keyboard
PROPS

# 5. Staged sources: every first-commit file but those still left out.
rm -rf "$T/staged-src"; mkdir -p "$T/staged-src"
(cd src/main/java && find . -type f | sed 's#^\./##' | grep -vxF -f <(grep -v '^#' "$ROOT/build/left-out.txt" | grep . || true) \
  | xargs -r cp -p --parents -t "$T/staged-src") || true
