#!/usr/bin/env python3
"""The Android side of the build, run by Maven: python3 libs/aapt.py libs TARGET | app OUT

libs: unpacks every AAR that libs/pom.xml copied to TARGET/aars, merges its classes.jar and libs/*.jar into
      TARGET/classes, and compiles its resources once with Debian's aapt2 (TARGET/flat/*.zip), noting the
      R package of each library that has resources (TARGET/flat/packages.txt).
app:  compiles src/main/res, links it with the libraries' resources against Debian's framework-res.apk into
      OUT/res/app.ap_, writes R.java for the app's package, every R package that the sources (src/main/java,
      stubs) import and every library's package into OUT/src, and the file by which Robolectric finds the
      linked apk.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIBS_TARGET = os.path.join(ROOT, "libs", "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.valdevio.dallalia"


def run(*cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.exit(f"{' '.join(cmd[:3])} ... failed:\n{p.stdout}{p.stderr}")


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", dump))


def fix_res(res, out, known, removed):
    """A copy of a library's res/ that Debian's aapt2 and its API 29 framework accept: <macro> entries are
    replaced by their values, qualifiers for API levels past 29 are left out, and so are the framework
    attributes of later levels in declare-styleables (the app's R aliases them, see alias_removed)."""
    shutil.copytree(res, out)
    for d in os.listdir(out):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(out, d))
    macros = {}
    for f in glob.glob(os.path.join(out, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value.strip()
    for f in glob.glob(os.path.join(out, "*", "*.xml")):
        s = open(f, encoding="utf-8").read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        t = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)

        def drop(m):
            if m.group(1) in known:
                return m.group(0)
            removed.add(m.group(1))
            return ""
        t = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', drop, t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)


def alias_removed(src, removed):
    """Gives each styleable field S_android_A of a removed framework attribute A the index of the library's
    own attribute S_A, which the library's code reads after it."""
    for path in glob.glob(os.path.join(src, "**", "R.java"), recursive=True):
        s = open(path, encoding="utf-8").read()
        add = []
        for a in removed:
            for styleable, index in re.findall(r"public static final int (\w+)_%s=(\d+);" % a, s):
                if f"{styleable}_android_{a}=" not in s:
                    add.append(f"    public static final int {styleable}_android_{a}={index};\n")
        if add:
            i = s.index("public static final class styleable {") + len("public static final class styleable {\n")
            open(path, "w", encoding="utf-8").write(s[:i] + "".join(add) + s[i:])


def libs(target):
    classes, flat = os.path.join(target, "classes"), os.path.join(target, "flat")
    os.makedirs(classes, exist_ok=True)
    os.makedirs(flat, exist_ok=True)
    packages, removed, known = [], set(), None
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        stem = os.path.basename(aar)[:-4]
        dest = os.path.join(target, "aar", stem)
        if not os.path.isdir(dest):
            zipfile.ZipFile(aar).extractall(dest)
            for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")
                                               or n.endswith(".kotlin_module") or n.startswith("META-INF/services/")])
        res, rtxt = os.path.join(dest, "res"), os.path.join(dest, "R.txt")
        has_res = os.path.isdir(res) and any(os.scandir(res))
        if has_res or (os.path.exists(rtxt) and os.path.getsize(rtxt)):
            packages.append(manifest_package(os.path.join(dest, "AndroidManifest.xml")))
        out = os.path.join(flat, stem + ".zip")
        if has_res and not os.path.exists(out):
            fixed = os.path.join(target, "res-fixed", stem)
            shutil.rmtree(fixed, ignore_errors=True)
            known = known or framework_attrs()
            fix_res(res, fixed, known, removed)
            run("aapt2", "compile", "--dir", fixed, "-o", out)
    open(os.path.join(flat, "packages.txt"), "w").write("\n".join(p for p in packages if p) + "\n")
    removed_file = os.path.join(flat, "removed-attrs.txt")
    if os.path.exists(removed_file):
        removed.update(open(removed_file).read().split())
    open(removed_file, "w").write("".join(a + "\n" for a in sorted(removed)))


def imported_r_packages(src):
    found, own = set(), set()
    for path in glob.iglob(os.path.join(src, "**", "*.*"), recursive=True):
        if path.endswith(("/R.kt", "/R.java")):
            own.add(os.path.relpath(os.path.dirname(path), src).replace(os.sep, "."))
        if path.endswith((".kt", ".java")):
            text = open(path, encoding="utf-8").read()
            found.update(re.findall(r"^import ((?:[a-z]\w*\.)*[a-z]\w*)\.R\b", text, re.M))
            found.update(re.findall(r"\b((?:[a-z]\w*\.)*[a-z]\w*)\.R\.[a-z]+\.", text))
    return {p for p in found if p != "android" and not p.startswith("android.")} - own


def app(out):
    src, res_out = os.path.join(out, "src"), os.path.join(out, "res")
    os.makedirs(res_out, exist_ok=True)
    flats = sorted(glob.glob(os.path.join(LIBS_TARGET, "flat", "*.zip")))
    app_res = os.path.join(ROOT, "src", "main", "res")
    if os.path.isdir(app_res):
        run("aapt2", "compile", "--dir", app_res, "-o", os.path.join(res_out, "app.zip"))
        flats.append(os.path.join(res_out, "app.zip"))
    packages = set(open(os.path.join(LIBS_TARGET, "flat", "packages.txt")).read().split())
    packages |= imported_r_packages(os.path.join(ROOT, "src", "main", "java")) | imported_r_packages(os.path.join(ROOT, "stubs"))
    packages.discard(PACKAGE)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt2", "link", "-I", FRAMEWORK, "--manifest", manifest, "--auto-add-overlay",
           "--java", src, "-o", os.path.join(res_out, "app.ap_")]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(packages))]
    for f in flats:
        cmd += ["-R", f]
    run(*cmd)
    alias_removed(src, open(os.path.join(LIBS_TARGET, "flat", "removed-attrs.txt")).read().split())
    config = os.path.join(out, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.join(res_out, 'app.ap_')}\n"
                f"android_merged_manifest={manifest}\n"
                f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    {"libs": libs, "app": app}[sys.argv[1]](os.path.abspath(sys.argv[2]))
