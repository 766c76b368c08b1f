#!/usr/bin/env python3
"""The Android step of the Maven build (generate-sources phase), run as: android.py FRAMEWORK_RES_APK [TARGET]

Maven copies the AARs to target/aars but puts none of them on a class path. This script:
- unpacks each AAR's classes.jar into target/classes, where javac and the tests see it;
- copies each AAR's res/ to target/aar-res/<name>, adjusted for Debian's aapt (v1);
- runs aapt over the app's res and the libraries' res: R.java for the app and every library
  package, and the resource APK that Robolectric reads;
- compiles the R classes into target/classes;
- writes com/android/tools/test_config.properties, Robolectric's pointer to that APK.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = sys.argv[2] if len(sys.argv) > 2 else os.path.join(top, "target")
classes = os.path.join(target, "classes")
framework = sys.argv[1]
os.makedirs(classes, exist_ok=True)


def adjust(text, macros, layout):
    """The edits that let aapt v1 read a library's resource file."""
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", text)
    text = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", text)
    text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
    if layout:
        text = text.replace('"@id/', '"@+id/')
    return text


def copy_res(src, dest):
    macros = {}
    for path in glob.glob(os.path.join(src, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", f.read()))
    for folder in sorted(os.listdir(src)):
        level = re.search(r"-v(\d+)(-|$)", folder)
        if level and int(level.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            source, copy = os.path.join(src, folder, name), os.path.join(dest, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(source, copy)
                continue
            with open(source, encoding="utf-8") as f:
                text = adjust(f.read(), macros, not folder.startswith("values"))
            with open(copy, "w", encoding="utf-8") as f:
                f.write(text)


packages, res_dirs = [], []
shutil.rmtree(os.path.join(target, "aar-res"), ignore_errors=True)
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
        jars = [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for jar in jars:
            with z.open(jar) as data, zipfile.ZipFile(data) as inner:
                for entry in inner.namelist():
                    if not entry.startswith("META-INF/") and not entry.endswith("/"):
                        inner.extract(entry, classes)
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if res:
            unpacked = os.path.join(target, "aar-raw", name)
            shutil.rmtree(unpacked, ignore_errors=True)
            for entry in res:
                z.extract(entry, unpacked)
            dest = os.path.join(target, "aar-res", name)
            copy_res(os.path.join(unpacked, "res"), dest)
            res_dirs.append(dest)
            packages.append(package)

r_dir = os.path.join(target, "generated-sources", "r")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
apk = os.path.join(target, "resources.ap_")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(top, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-J", r_dir, "-F", apk,
           "-S", os.path.join(top, "src", "main", "res")]
for dest in res_dirs:
    command += ["-S", dest]
command += ["--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(command, check=True)

sources = glob.glob(os.path.join(r_dir, "**", "R.java"), recursive=True)
for source in sources:
    with open(source, encoding="utf-8") as f:
        text = f.read()
    if "ColorStateListItem_lStar" in text and "ColorStateListItem_android_lStar" not in text:
        text = re.sub(r"(public static (final )?int ColorStateListItem_lStar\s*=\s*\w+;)",
                      r"\1\n        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;",
                      text, count=1)
        with open(source, "w", encoding="utf-8") as f:
            f.write(text)
subprocess.run(["javac", "-nowarn", "--release", "17", "-d", classes] + sources, check=True)

config = os.path.join(classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_merged_manifest=%s\n" % os.path.join(top, "src", "main", "AndroidManifest.xml"))
    f.write("android_custom_package=com.eltatro.erp\n")
