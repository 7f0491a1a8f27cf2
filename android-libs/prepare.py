#!/usr/bin/env python3
"""Build step of the android-libs module (run by maven-antrun-plugin from its pom.xml).

1. Unzips every AAR's classes.jar and libs/*.jar into target/classes.
2. Copies the app's res and each AAR's res into numbered folders (app first, then AndroidX and
   the other libraries, then android.support.*) with the few fixes that Debian's aapt 1 needs.
3. Runs aapt against framework-res.apk: R.java for the app and for every library package, and
   target/resources.ap_ for Robolectric.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where they are.

Usage: prepare.py <app src/main dir> <folder of the copied .aar files> <target dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "io.zenlanix.moecoapp"
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"

main_dir, aar_dir, target = (os.path.abspath(a) for a in sys.argv[1:4])
classes = os.path.join(target, "classes")
res_root = os.path.join(target, "res-merged")
r_sources = os.path.join(target, "generated-sources", "r")
shutil.rmtree(res_root, ignore_errors=True)
shutil.rmtree(r_sources, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
os.makedirs(r_sources, exist_ok=True)


def unzip_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/versions/"):
                continue
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(name))


def priority(name):
    return 2 if name.startswith("com.android.support.") else 1


aars = sorted((f for f in os.listdir(aar_dir) if f.endswith(".aar")), key=lambda f: (priority(f), f))
res_dirs = [os.path.join(main_dir, "res")]
extra_packages = []
for aar in aars:
    with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
        names = z.namelist()
        for name in names:
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                unzip_jar(z.read(name))
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        if "R.txt" in names and z.read("R.txt").strip() and package != APP_PACKAGE:
            extra_packages.append(package)
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if res:
            folder = os.path.join(target, "aar-res", aar[:-4])
            shutil.rmtree(folder, ignore_errors=True)
            for name in res:
                z.extract(name, folder)
            res_dirs.append(os.path.join(folder, "res"))

# Fixes for aapt 1, applied while copying the res dirs in priority order.
defined_attrs = set()   # attrs whose format or values are already defined
styleables = {}         # styleable name -> (file of its first definition, attr names there)
later_styleables = []   # (name, attrs) seen after the first definition
ATTR = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
NAME = re.compile(r'\bname="([^"]+)"')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*(?<!/)>)(.*?)</declare-styleable>', re.S)


def fix_attr(match, inside_styleable):
    rest, body = match.group(1), match.group(3)
    name = NAME.search(rest).group(1)
    if name.startswith("android:"):
        return '<attr name="%s"/>' % name if inside_styleable else match.group(0)
    has_definition = "format=" in rest or (body and body.strip())
    if not has_definition:
        return match.group(0)
    if name in defined_attrs:
        return '<attr name="%s"/>' % name if inside_styleable else ""
    defined_attrs.add(name)
    return match.group(0)


def fix_values(text, path):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(match):
        name = NAME.search(match.group(1)).group(1)
        body = ATTR.sub(lambda m: fix_attr(m, True), match.group(2))
        names = [NAME.search(a.group(1)).group(1) for a in ATTR.finditer(body)]
        if name in styleables:
            later_styleables.append((name, names))
        else:
            styleables[name] = (path, names)
        return '<declare-styleable name="%s">%s</declare-styleable>' % (name, body)

    # Top-level attrs first, outside the styleables, then every styleable.
    out = []
    last = 0
    for match in STYLEABLE.finditer(text):
        out.append(ATTR.sub(lambda m: fix_attr(m, False), text[last:match.start()]))
        out.append(styleable(match))
        last = match.end()
    out.append(ATTR.sub(lambda m: fix_attr(m, False), text[last:]))
    return "".join(out)


merged = []
for index, res in enumerate(res_dirs):
    dest = os.path.join(res_root, "%03d" % index)
    merged.append(dest)
    for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        for file in sorted(os.listdir(os.path.join(res, folder))):
            src = os.path.join(res, folder, file)
            dst = os.path.join(dest, folder, file)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if file.endswith(".xml") and index > 0:
                text = open(src, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = fix_values(text, dst)
                elif folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                open(dst, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(src, dst)

# Same-name styleables: every library's attrs go into the first definition.
for name, names in later_styleables:
    path, first_names = styleables[name]
    missing = [n for n in names if n not in first_names]
    if not missing:
        continue
    first_names.extend(missing)
    text = open(path, encoding="utf-8").read()
    start = text.index('<declare-styleable name="%s">' % name)
    end = text.index("</declare-styleable>", start)
    text = text[:end] + "".join('<attr name="%s"/>' % n for n in missing) + text[end:]
    open(path, "w", encoding="utf-8").write(text)

assets = os.path.join(main_dir, "assets")
os.makedirs(os.path.join(target, "empty-assets"), exist_ok=True)
if not os.path.isdir(assets):
    assets = os.path.join(target, "empty-assets")
manifest = os.path.join(main_dir, "AndroidManifest.xml")
apk = os.path.join(target, "resources.ap_")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK_RES]
for folder in merged:
    if os.path.isdir(folder):
        command += ["-S", folder]
command += ["-A", assets, "-J", r_sources, "-F", apk, "--extra-packages", ":".join(extra_packages)]
subprocess.run(command, check=True)

config = os.path.join(classes, "com", "android", "tools", "test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w") as out:
    out.write("android_resource_apk=%s\n" % apk)
    out.write("android_merged_manifest=%s\n" % manifest)
    out.write("android_merged_assets=%s\n" % assets)
    out.write("android_custom_package=%s\n" % APP_PACKAGE)
