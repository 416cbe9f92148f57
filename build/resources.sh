#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R.java and the resource apk with Debian's aapt.
# Run by maven-antrun-plugin in generate-sources (pom.xml); its output goes to target/resources.log.
set -euo pipefail
T=target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
exec > >(tee "$T/resources.log") 2>&1

# Unpack each AAR once; its jars go into the main or the test classes.
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    [ -e "$d/.done" ] && [ -e "$out/.aars-$(basename "$d")" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    rm -f "$out/META-INF/MANIFEST.MF" "$out/module-info.class"
    if [ -d "$d/res" ]; then
      # aapt 1 takes library resources only after three rewrites.
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
         s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
         s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$d/.done" "$out/.aars-$(basename "$d")"
  done
done

# Library resources, dependents first.
res=()
for name in material glide subsampling-scale-image-view navigation-ui navigation-fragment constraintlayout appcompat; do
  for d in "$T"/aar/"$name"-[0-9]*; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
done
for d in "$T"/aar/*; do
  [ -d "$d/res" ] || continue
  case " ${res[*]} " in *" $d/res "*) continue;; esac
  res+=(-S "$d/res")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"

# Each library's R class, with the ids that aapt gave the app.
python3 - "$T" <<'PY'
import glob, os, re, sys
t = sys.argv[1]
app = {}
for line in open(os.path.join(t, "R.txt")):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    app[(typ, name)] = (kind, value)
for d in sorted(glob.glob(os.path.join(t, "aar", "*"))):
    rtxt = os.path.join(d, "R.txt")
    if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
    if pkg == "com.welvera.ygnote":
        continue
    types = {}
    for line in open(rtxt):
        kind, typ, name, _ = line.rstrip("\n").split(" ", 3)
        if (typ, name) in app:
            types.setdefault(typ, []).append((app[(typ, name)][0], name, app[(typ, name)][1]))
    path = os.path.join(t, "generated-sources", "r", *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for typ, fields in types.items():
            f.write("  public static final class %s {\n" % typ)
            for kind, name, value in fields:
                f.write("    public static %s %s = %s;\n" % (kind, name, value))
            f.write("  }\n")
        f.write("}\n")
PY
