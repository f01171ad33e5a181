#!/usr/bin/env bash
# Does what the Android build would: unzips the AARs' classes onto the class paths (target/classes,
# and target/test-classes for the test-only AARs), and compiles the app's resources with those of
# the AARs by Debian's aapt into target/resources.ap_ and R sources for every package.
# The ids of the two R classes kept as source (androidx.cardview, androidx.navigation.common) are
# pinned through a generated values/public.xml, and no second R is generated for them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
gen=$t/generated-sources/aapt
rm -rf "$t/aar" "$t/res-app" "$t/r-first" "$gen"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$gen" "$t/r-first"
cp -r src/main/res "$t/res-app"

unjar() { unzip -qo "$1" -d "$2"; }
for f in "$t"/test-aars/*.aar; do
  d=$t/aar/test-$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$t/test-classes"
done

res=(-S "$t/res-app")   # the app's resources first: the first -S wins
pkgs=()
for f in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$t/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$t/classes"; done
  [ -d "$d/res" ] || continue
  # What aapt 10 rejects in these libraries: <id> tags, formats given to android: attrs in a
  # styleable, forward @id references, and the navigation resource type.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
  find "$d/res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/navigation*' \) -name '*.xml' \
    -exec sed -i 's/"@id\//"@+id\//g' {} +
  for n in "$d"/res/navigation*; do [ -d "$n" ] && mv "$n" "${n/navigation/xml}"; done
  res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case $pkg in androidx.cardview|androidx.navigation.common) ;; *) pkgs+=("$pkg") ;; esac
done

aaptPackage() {
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I "$framework" -A src/main/assets "$@"
}

# First pass: which types and names exist. Then a public.xml giving each type one entry (the
# pinned types at their ids, the others at free ids, slot 0x01 left empty) plus the pinned ids.
aaptPackage -J "$t/r-first"
names() { awk '/static final class/ { c = $5 } /static final int [A-Za-z0-9_]+ *= *0x7f/ {
  sub(/.*int /, ""); gsub(/[ ;]/, ""); split($0, a, "="); print c, a[1], a[2] }' "$@"; }
names "$t/r-first/com/talrobex/bfz/R.java" > "$t/r-first/all.txt"
names src/main/java/androidx/cardview/R.java src/main/java/androidx/navigation/common/R.java \
  | awk '$1 == "style" { gsub(/_/, ".", $2) } 1' | sort -u > "$t/r-first/pinned.txt"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk 'NR == FNR { pinned[$1] = substr($3, 5, 2); pin[$1 " " $2] = $3; next }
    $1 == "style" { gsub(/_/, ".", $2) }   # R writes the dots of a style as underscores
    !($1 in seen) { seen[$1] = 1; order[++n] = $1; first[$1] = $2 }
    { exists[$1 " " $2] = 1 }
    END {
      for (k in pin) if (k in exists) { split(k, a, " "); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", a[1], a[2], pin[k] }
      for (v in pinned) used[pinned[v]] = 1
      id = 2
      for (i = 1; i <= n; i++) {
        tp = order[i]; if (tp in pinned) continue
        while (sprintf("%02x", id) in used) id++
        printf "  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", tp, first[tp], id++
      }
    }' "$t/r-first/pinned.txt" "$t/r-first/all.txt"
  echo '</resources>'
} > "$t/res-app/values/public.xml"

aaptPackage -J "$gen" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
