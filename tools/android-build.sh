#!/usr/bin/env bash
# The Android part of the build that Maven has no plugin for, run by the pom in generate-sources:
#  1. lays the compiled sources out in target/app-src: src/main/java less the files listed in excluded-sources.txt;
#  2. unpacks the AARs that maven-dependency-plugin copied (their classes go to target/classes, or to
#     target/test-classes for the test-only ones, META-INF/*.kotlin_module kept);
#  3. rewrites the AARs' resources for Debian's aapt v1 and links them with src/main/res into target/resources.ap_;
#  4. writes and compiles the R classes: the app's, and one per library package with the app's ids;
#  5. tells Robolectric where the resources are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
APP_PACKAGE=uk.co.valroro.rollingstones
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. the sources that are built
rm -rf "$T/app-src" && mkdir -p "$T/app-src"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' excluded-sources.txt > "$T/excluded.lst"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all-sources.lst"
sort "$T/excluded.lst" | comm -23 "$T/all-sources.lst" - > "$T/built-sources.lst"
(cd src/main/java && tar -cf - -T "$T/built-sources.lst") | tar -C "$T/app-src" -xf -

# 2. the AARs
unpack() { # aar-file, class output dir
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar/$name
  [ -e "$dir/.done" ] && return 0
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  if [ -d "$dir/res" ]; then # aapt v1 rewrites
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")|<attr \1|g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
  fi
  touch "$dir/.done"
}
mkdir -p "$T/classes" "$T/test-classes"
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do
  [ -e "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# 3. the resources
res_args=(-S src/main/res)
for aar in "$T"/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
done
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
rm -rf "$T/r-src" "$T/r-txt" && mkdir -p "$T/r-src" "$T/r-txt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" -J "$T/r-src" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"

# 4. the R classes of the libraries, with the app's ids
for aar in "$T"/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  out=$T/r-src/${pkg//.//}/R.java
  [ -e "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; $1 = $1; value[key] = $0; next }
    { key = $2 " " $3; if (key in value && !(key in seen)) { seen[key] = 1; n[$2]++; line[$2, n[$2]] = value[key]; types[$2] = 1 } }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in types) {
        print "  public static final class " t " {"
        for (i = 1; i <= n[t]; i++) {
          split(line[t, i], f, " "); v = line[t, i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
          if (f[1] == "int[]") print "    public static final int[] " f[3] " = " v ";"
          else print "    public static final int " f[3] " = " v ";"
        }
        print "  }"
      }
      print "}"
    }' "$T/r-txt/R.txt" "$dir/R.txt" > "$out"
done
javac -nowarn -d "$T/classes" $(find "$T/r-src" -name R.java)

# 5. Robolectric's resources
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
