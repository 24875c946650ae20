#!/usr/bin/env python3
"""Prepares what the app module compiles against, in build/prep/target:

  aars/NAME/           each fetched AAR unpacked (aar-files/ holds them, from maven-dependency-plugin)
  android-libs.jar     the AARs' classes.jar and libs/*.jar merged into one jar (a system dependency of the app)
  res/NAME/            each AAR's res, rewritten so that Debian's aapt reads it (BUILD-NOTES.md)
  gen/                 R.java for tv.beldetor.app, for each AAR's package and for each package of ours that uses R
  resources.ap_        the resource table and files, for Robolectric
  src/                 src/main/java less the files named in build/excluded-sources.txt
  test-config/         com/android/tools/test_config.properties, which points Robolectric at resources.ap_
  sources.stamp        a fingerprint of the exclusion list and of the source files' names: when it changes, the
                       app's output folders are emptied, so that no class of a file now left out (or gone) stays
                       on the class path; otherwise kotlinc and javac compile only what changed

usage: prep.py ROOT TARGET
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT, TARGET = (os.path.abspath(a) for a in sys.argv[1:3])
SRC = os.path.join(ROOT, 'src', 'main', 'java')
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
EXCLUDED = os.path.join(ROOT, 'build', 'excluded-sources.txt')
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'tv.beldetor.app'


def unpack_aars():
    files = os.path.join(TARGET, 'aar-files')
    names = []
    for f in sorted(os.listdir(files)):
        if not f.endswith('.aar'):
            continue
        name = f[:-4]
        out = os.path.join(TARGET, 'aars', name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(files, f)) as z:
                z.extractall(out + '.tmp')
            os.rename(out + '.tmp', out)
        names.append(name)
    return names


def merge_jars(names):
    dest = os.path.join(TARGET, 'android-libs.jar')
    stamp = dest + '.names'
    if os.path.exists(dest) and os.path.exists(stamp) and open(stamp).read() == '\n'.join(names):
        return
    seen = set()
    with zipfile.ZipFile(dest + '.tmp', 'w', zipfile.ZIP_DEFLATED) as out:
        for name in names:
            base = os.path.join(TARGET, 'aars', name)
            jars = [os.path.join(base, 'classes.jar')]
            libs = os.path.join(base, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
            for jar in jars:
                if not os.path.exists(jar):
                    continue
                with zipfile.ZipFile(jar) as z:
                    for info in z.infolist():
                        if info.is_dir() or info.filename in seen:
                            continue
                        seen.add(info.filename)
                        out.writestr(info, z.read(info.filename))
    os.rename(dest + '.tmp', dest)
    with open(stamp, 'w') as f:
        f.write('\n'.join(names))


def framework_attrs():
    """Names of the attrs that framework-res.apk declares (aapt dump resources)."""
    text = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', text))


def rewrite_value(text, fw):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b[^>]*/>|<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)

    def attr(m):
        name = m.group(1)
        if name not in fw:
            return ''
        return re.sub(r'\s+format="[^"]*"', '', m.group(0))
    text = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?/>', attr, text)
    text = re.sub(r'<attr\b[^>]*?name="android:(\w+)"[^>]*?>\s*</attr>', attr, text)
    return text


def copy_res(names):
    fw = None
    dirs = []
    for name in names:
        res = os.path.join(TARGET, 'aars', name, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(TARGET, 'res', name)
        dirs.append(out)
        if os.path.isdir(out):
            continue
        fw = fw if fw is not None else framework_attrs()
        for dp, _, fn in os.walk(res):
            rel = os.path.relpath(dp, res)
            os.makedirs(os.path.join(out + '.tmp', rel), exist_ok=True)
            for f in fn:
                src, dst = os.path.join(dp, f), os.path.join(out + '.tmp', rel, f)
                if f.endswith('.xml'):
                    text = open(src, encoding='utf-8').read()
                    if rel.startswith('values'):
                        text = rewrite_value(text, fw)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                    open(dst, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copyfile(src, dst)
        os.rename(out + '.tmp', out)
    return dirs


def aar_packages(names):
    packages = []
    for name in names:
        manifest = os.path.join(TARGET, 'aars', name, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([\w.]+)"', open(manifest, encoding='utf-8').read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
    return packages


def excluded():
    if not os.path.exists(EXCLUDED):
        return set()
    return {l.strip() for l in open(EXCLUDED) if l.strip() and not l.startswith('#')}


def own_r_packages(out):
    """Packages of ours whose code reads R: its own package's, an imported P.R, or P.R.x written out."""
    found, own_r = set(), set()
    for dp, _, fn in os.walk(SRC):
        for f in fn:
            if not f.endswith(('.java', '.kt')):
                continue
            rel = os.path.relpath(os.path.join(dp, f), SRC)
            pkg_dir = os.path.dirname(rel).replace(os.sep, '.')
            if f in ('R.java',) and rel not in out:
                own_r.add(pkg_dir)
            if rel in out or re.match(r'R(\$\w+)?\.java$', f):
                continue
            text = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
            m = re.search(r'^package\s+([\w.]+)', text, re.M)
            pkg = m.group(1) if m else ''
            imported = re.findall(r'^import\s+([\w.]+)\.R\b(?:\.\*)?;?\s*$', text, re.M)
            found.update(imported)
            found.update(q for q in re.findall(r'([a-z][\w]*(?:\.[a-z][\w]*)+)\.R\.\w+\.\w', text))
            if not imported and re.search(r'(?<![\w.$])R\.\w+\.\w', text):
                found.add(pkg)
    return sorted(p for p in found if p and p not in own_r)


def run_aapt(res_dirs, packages):
    gen, apk = os.path.join(TARGET, 'gen'), os.path.join(TARGET, 'resources.ap_')
    h = hashlib.sha1()
    for path in [MANIFEST, RES]:
        for dp, _, fn in os.walk(path) if os.path.isdir(path) else [(os.path.dirname(path), [], [os.path.basename(path)])]:
            for f in sorted(fn):
                p = os.path.join(dp, f)
                h.update(p.encode())
                h.update(open(p, 'rb').read())
    h.update(' '.join(res_dirs + packages).encode())
    stamp = os.path.join(TARGET, 'aapt.stamp')
    if os.path.exists(stamp) and open(stamp).read() == h.hexdigest() and os.path.exists(apk):
        return []
    fresh = gen + '.new'
    shutil.rmtree(fresh, ignore_errors=True)
    os.makedirs(fresh)
    cmd = ['aapt', 'package', '-f', '-m', '-J', fresh, '-M', MANIFEST]
    if os.path.isdir(RES):
        cmd += ['-S', RES]
    for d in res_dirs:
        cmd += ['-S', d]
    extra = [p for p in packages if p != APP_PACKAGE]
    cmd += ['--auto-add-overlay', '--extra-packages', ':'.join(extra), '-I', FRAMEWORK_RES, '-F', apk]
    run = subprocess.run(cmd, capture_output=True, text=True)
    if run.returncode != 0:
        sys.stderr.write(run.stdout + run.stderr)
        sys.exit('aapt failed')
    # An R.java whose text is the same keeps its file (and time), so that javac needn't compile it again.
    copied = sync_tree(fresh, gen, lambda src, dst: open(src, 'rb').read() != open(dst, 'rb').read())
    shutil.rmtree(fresh)
    open(stamp, 'w').write(h.hexdigest())
    return copied


def sync_tree(src_root, dest, differs, skip=()):
    """Copies the files under src_root that differ to dest (with their times) and removes the others in dest; returns
    the names of the files copied."""
    wanted, copied = set(), []
    for dp, _, fn in os.walk(src_root):
        for f in fn:
            rel = os.path.relpath(os.path.join(dp, f), src_root)
            if rel in skip:
                continue
            wanted.add(rel)
            src, dst = os.path.join(src_root, rel), os.path.join(dest, rel)
            if not os.path.exists(dst) or differs(src, dst):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)
                copied.append(rel)
    for dp, _, fn in os.walk(dest, topdown=False):
        for f in fn:
            rel = os.path.relpath(os.path.join(dp, f), dest)
            if rel not in wanted:
                os.remove(os.path.join(dp, f))
        if dp != dest and not os.listdir(dp):
            os.rmdir(dp)
    os.makedirs(dest, exist_ok=True)
    return copied


def sync_sources(out):
    skip = {os.path.relpath(os.path.join(dp, f), SRC) for dp, _, fn in os.walk(SRC) for f in fn
            if not f.endswith(('.java', '.kt'))} | set(out)
    return sync_tree(SRC, os.path.join(TARGET, 'src'), lambda src, dst: os.path.getmtime(dst) != os.path.getmtime(src)
              or os.path.getsize(dst) != os.path.getsize(src), skip)


def fresh_classes(out, changed):
    """Empties the app's output folders when the exclusion list or the set of source files changed. Otherwise, of
    the sources that [changed]: kotlinc recompiles what changed and what uses it, and javac the whole tree when a
    Java file changed; javac is made to do so for a changed Kotlin file too (its Java callers), and the Kotlin tests
    are compiled anew (kotlinc's incremental compile doesn't see the main classes change under them)."""
    app = os.path.join(ROOT, 'build', 'app', 'target')
    if any(f.endswith('.kt') for f in changed):
        shutil.rmtree(os.path.join(app, 'maven-status', 'maven-compiler-plugin', 'compile', 'java-compile'), ignore_errors=True)
    if changed:
        shutil.rmtree(os.path.join(app, 'kotlin-ic', 'test'), ignore_errors=True)
    h = hashlib.sha1('\n'.join(sorted(out)).encode())
    for d in [os.path.join(TARGET, 'src'), os.path.join(TARGET, 'gen'), os.path.join(ROOT, 'stubs', 'src', 'main', 'java'),
              os.path.join(ROOT, 'src', 'test', 'java')]:
        h.update(('\n' + d).encode())
        for dp, _, fn in sorted(os.walk(d)):
            for f in sorted(fn):
                h.update(('\n' + os.path.relpath(os.path.join(dp, f), d)).encode())
    stamp = os.path.join(TARGET, 'sources.stamp')
    if os.path.exists(stamp) and open(stamp).read() == h.hexdigest():
        return
    for d in ['classes', 'test-classes', 'kotlin-ic', 'maven-status', os.path.join('generated-sources', 'kapt'), 'kaptStubs']:
        shutil.rmtree(os.path.join(app, d), ignore_errors=True)
    open(stamp, 'w').write(h.hexdigest())


def test_config():
    d = os.path.join(TARGET, 'test-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    names = unpack_aars()
    merge_jars(names)
    res_dirs = copy_res(names)
    out = excluded()
    packages = aar_packages(names) + own_r_packages(out)
    changed = run_aapt(res_dirs, list(dict.fromkeys(packages)))
    changed += sync_sources(out)
    fresh_classes(out, changed)
    test_config()


if __name__ == '__main__':
    main()
