#!/usr/bin/env python3
"""Flattens the dependency graph of the libraries in libs/seeds.txt and writes it into libs/pom.xml.

Google's POMs name exact version ranges that the registry's metadata can't satisfy, so Maven's own
transitive resolution fails on them. This walks the POMs itself (Maven downloads them), keeps the highest
version of each artifact (a seed's version wins), and writes every artifact as a direct dependency with a
`*:*` exclusion: jars in compile scope, AARs in provided scope (libs/pom.xml unpacks those).
Run it after changing seeds.txt: python3 libs/deps.py
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
SKIP = {"org.jetbrains.kotlin:kotlin-stdlib-common", "org.jetbrains.kotlin:kotlin-stdlib-jdk7",
        "org.jetbrains.kotlin:kotlin-stdlib-jdk8", "com.google.guava:listenablefuture",
        "org.jetbrains.kotlin:kotlin-test-common", "com.android.support:support-annotations", "org.jetbrains.kotlin:kotlin-test-annotations-common"}


def vkey(v):
    return [int(p) if p.isdigit() else p for p in re.split(r"[.\-]", v)]


def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch(coords):
    """Lets Maven download the POMs of coords; returns those it could not find."""
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for g, a, v in coords)
    missing = set()
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    f"<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}"
                    "</dependencies></project>")
        out = subprocess.run(["mvn", "-B", "-q", "dependency:resolve", "-f", os.path.join(d, "pom.xml")],
                             capture_output=True, text=True).stdout
    for g, a, v in coords:
        if not os.path.exists(pom_path(g, a, v)):
            missing.add((g, a, v))
    return missing


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


def read_pom(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {"project.version": v, "project.groupId": g, "pom.version": v}
    parent = root.find(NS + "parent")
    if parent is not None:
        pg, pa, pv = text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version")
        props["project.parent.version"] = pv
        if os.path.exists(pom_path(pg, pa, pv)):
            pr = ET.parse(pom_path(pg, pa, pv)).getroot().find(NS + "properties")
            for p in (pr if pr is not None else []):
                props[p.tag[len(NS):]] = (p.text or "").strip()
    pr = root.find(NS + "properties")
    for p in (pr if pr is not None else []):
        props[p.tag[len(NS):]] = (p.text or "").strip()

    def sub(s):
        for _ in range(3):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    packaging = text(root, "packaging") or "jar"
    deps = []
    ds = root.find(NS + "dependencies")
    for d in (ds if ds is not None else []):
        if (text(d, "scope") or "compile") not in ("compile", "runtime") or text(d, "optional") == "true":
            continue
        dv = text(d, "version")
        if not dv:
            continue
        dv = sub(dv).strip("[]()").split(",")[0]
        deps.append((sub(text(d, "groupId")), sub(text(d, "artifactId")), dv))
    redirect = "published-with-gradle-metadata" in open(pom_path(g, a, v)).read() and any(
        dg == g and da.startswith(a + "-") and da.rsplit("-", 1)[1] in ("android", "jvm") for dg, da, _ in deps)
    return packaging, deps, redirect


def main():
    seeds = {}
    for line in open(os.path.join(HERE, "seeds.txt")):
        line = line.split("#")[0].strip()
        if line:
            g, a, v = line.split(":")
            seeds[(g, a)] = v
    best = dict(seeds)
    info, missing = {}, set()
    while True:
        todo = [(g, a, v) for (g, a), v in best.items() if (g, a, v) not in info and (g, a, v) not in missing]
        if not todo:
            break
        need = [c for c in todo if not os.path.exists(pom_path(*c))]
        if need:
            missing |= fetch(need)
        for c in todo:
            if c in missing:
                continue
            info[c] = read_pom(*c)
            for dg, da, dv in info[c][1]:
                k = (dg, da)
                if f"{dg}:{da}" in SKIP or k in seeds:
                    continue
                if k not in best or newer(dv, best[k]):
                    best[k] = dv
    rows = []
    for (g, a), v in sorted(best.items()):
        c = (g, a, v)
        if c in missing:
            print("not served:", ":".join(c), file=sys.stderr)
            continue
        packaging, _, redirect = info[c]
        if redirect or packaging == "pom":
            continue
        aar = packaging == "aar"
        rows.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    + ("<type>aar</type><scope>provided</scope>" if aar else "")
                    + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>"
                    "</exclusions></dependency>")
    pom = os.path.join(HERE, "pom.xml")
    src = open(pom).read()
    start, end = "<!-- deps.py: begin -->", "<!-- deps.py: end -->"
    src = src[:src.index(start) + len(start)] + "\n" + "\n".join(rows) + "\n    " + src[src.index(end):]
    open(pom, "w").write(src)
    print(len(rows), "artifacts;", sum("aar" in r for r in rows), "AARs", file=sys.stderr)
    return 1 if missing else 0


if __name__ == "__main__":
    sys.exit(main())
