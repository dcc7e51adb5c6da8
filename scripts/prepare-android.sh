#!/usr/bin/env bash
# Puts the AARs' classes on the class path, makes R (app + libraries) and the resource apk with one
# aapt run, and writes the test_config.properties through which Robolectric finds the manifest and
# resources. Called by Maven (exec-maven-plugin) in generate-sources: prepare-android.sh <basedir> <builddir>
set -euo pipefail
base=$1; bd=$2
fw=/usr/share/android-framework-res/framework-res.apk
aars="$bd/aars"; mkdir -p "$aars" "$bd/classes" "$bd/test-classes" "$bd/generated-sources/aapt"

# unpack <aar> and copy its classes into <dir>
unpack() {
  local aar=$1 dest=$2 dir
  dir="$aars/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)"  # <group's last part>-<file>
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  if [ ! -f "$dest/.aar-$(basename "$dir")" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qq -o "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]  # 11: no META-INF to leave out
    done
    touch "$dest/.aar-$(basename "$dir")"
  fi
  echo "$dir"
}

res=(); pkgs=()
for aar in $(tr ':' ' ' < "$bd/aar-compile.txt"); do
  dir=$(unpack "$aar" "$bd/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || [ -s "$dir/R.txt" ]; then
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
compile=$(cat "$bd/aar-compile.txt")
for aar in $(tr ':' ' ' < "$bd/aar-test.txt"); do
  case ":$compile:" in *":$aar:"*) ;; *) unpack "$aar" "$bd/test-classes" >/dev/null;; esac
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I "$fw" --extra-packages "$extra" -J "$bd/generated-sources/aapt" -F "$bd/resources.ap_"

mkdir -p "$bd/test-classes/com/android/tools"
cat > "$bd/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$bd/resources.ap_
android_custom_package=com.learn.sxzjpx
PROPS
