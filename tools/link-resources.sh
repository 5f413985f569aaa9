#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (it puts none on a class path): their classes
# go to target/classes (Robolectric's, under test/, to target/test-classes). Then links the app's
# resources with every main AAR's res through Debian's aapt: R.java for the app and each library
# package, and the resources .ap_ that Robolectric loads (see src/test/resources/com/android/tools).
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars; gen=target/generated-sources/r; lres=target/aar-res
mkdir -p target/classes target/test-classes "$gen" "$lres"
args=(); pkgs=()
for scope in main test; do
  out=target/classes; [ $scope = test ] && out=target/test-classes
  for f in target/aar-files/$scope/*.aar; do
    n=$(basename "$f" .aar); d="$aars/$scope/$n"
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    if [ $scope = main ] && [ -d "$d/res" ]; then
      # aapt refuses <id name="x"/> in values: link a copy where it reads <item type="id" name="x"/>.
      rm -rf "$lres/$n"; cp -r "$d/res" "$lres/$n"
      find "$lres/$n" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      args+=(-S "$lres/$n")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/taskbuudy.ap_
