#!/usr/bin/env python3
"""Android pre-build step for a plain-Maven build (no Gradle, no Android SDK).

Run by exec-maven-plugin in generate-sources. It
  1. unpacks every AAR dependency into <out>/aar/<groupId>_<artifactId>/,
  2. copies the classes of each AAR (classes.jar and libs/*.jar) into
     target/classes (main AARs) or target/test-classes (test-only AARs),
     because Maven puts no AAR on a class path,
  3. rewrites three aapt2-only idioms in the AAR resources so that the old
     aapt (Debian's, v1) accepts them,
  4. writes <out>/AndroidManifest.xml (the app manifest plus <uses-sdk>),
  5. runs aapt: app res + all AAR res -> R.java for the app package and for
     every library package (--extra-packages), and <out>/resources.ap_,
  6. writes com/android/tools/test_config.properties into target/test-classes
     so that Robolectric (binary resources mode) loads that .ap_,
  7. generates the kotlinx.android.synthetic accessors from res/layout (the
     compiler plugin that made them cannot run from Maven).
"""
import argparse
import os
import re
import shutil
import subprocess
import sys
import zipfile

ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_TAG = re.compile(r'<attr\b[^>]*>')


def read_paths(f):
    txt = open(f).read().strip() if os.path.exists(f) else ''
    return [p for p in txt.split(os.pathsep) if p.endswith('.aar')]


def fix_styleable(m):
    seen = set()

    def attr(t):
        tag = t.group(0)
        name = re.search(r'name="([^"]+)"', tag)
        if name and name.group(1).startswith('android:'):
            # aapt1: format= on a framework attr means "define it again" -> error
            tag = re.sub(r'\s+format="[^"]*"', '', tag)
        return tag

    body = ATTR_TAG.sub(attr, m.group(2))

    def dedupe(t):  # aapt1 rejects the same attr twice in one styleable
        n = re.search(r'name="([^"]+)"', t.group(0)).group(1)
        if n in seen:
            return ''
        seen.add(n)
        return t.group(0)

    body = re.sub(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', dedupe, body, flags=re.S)
    return m.group(1) + body + m.group(3)


def normalize_res(res):
    for d in os.listdir(res):
        dd = os.path.join(res, d)
        for f in os.listdir(dd):
            if not f.endswith('.xml'):
                continue
            p = os.path.join(dd, f)
            s = open(p, encoding='utf-8').read()
            if d.startswith('values'):
                t = ID_TAG.sub(r'<item type="id" name="\1"/>', s)  # <id> is aapt2-only
                t = STYLEABLE.sub(fix_styleable, t)
            else:
                t = s.replace('="@id/', '="@+id/')  # aapt1: no forward id references
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def copy_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for e in z.infolist():
            n = e.filename
            # META-INF/*.kotlin_module stays: Kotlin needs it to see a library's top-level functions
            if e.is_dir() or (n.startswith('META-INF/') and not n.endswith('.kotlin_module')) or n == 'module-info.class':
                continue
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with z.open(e) as src, open(target, 'wb') as out:
                shutil.copyfileobj(src, out)


def unpack(aar, out_dir, classes_dir):
    # .../<groupId path>/<artifactId>/<version>/<artifactId>-<version>.aar
    parts = os.path.normpath(aar).split(os.sep)
    artifact = parts[-3]
    d = os.path.join(out_dir, artifact + '-' + parts[-2])
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    jars = [os.path.join(d, 'classes.jar')]
    libs = os.path.join(d, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            copy_classes(jar, classes_dir)
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
    res = os.path.join(d, 'res')
    if os.path.isdir(res) and os.listdir(res):
        normalize_res(res)
        return pkg, res
    return pkg, None


# ---- kotlinx.android.synthetic accessors, generated from res/layout/*.xml as the old compiler plugin did ----
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
VIEW_PKG = {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub', 'SurfaceView': 'android.view.SurfaceView',
            'TextureView': 'android.view.TextureView', 'ViewGroup': 'android.view.ViewGroup', 'WebView': 'android.webkit.WebView'}
APP_PREFIXES = ('com.mivolix.',)


def view_class(tag, src_dirs):
    if tag in ('include', 'merge', 'fragment', 'requestFocus', 'tag'):
        return 'android.view.View'
    if '.' not in tag:
        return VIEW_PKG.get(tag, 'android.widget.' + tag)
    path = tag.replace('.', '/')
    if any(os.path.exists(os.path.join(d, path + ext)) for d in src_dirs for ext in ('.kt', '.java')):
        return tag
    pkg = '/'.join(path.split('/')[:2])  # e.g. com/nexus: a package of the app's own (built or parked)
    if tag.startswith(APP_PREFIXES) or any(os.path.isdir(os.path.join(d, pkg)) for d in app_dirs(src_dirs)):
        return 'android.view.View'  # an app view class that is not (yet) in the build
    return tag  # a library class


def app_dirs(src_dirs):
    return [d for d in src_dirs if not d.rstrip('/').endswith('stubs')] + \
        [os.path.join(os.path.dirname(os.path.dirname(os.path.dirname(d.rstrip('/')))), 'parked', 'src', 'main', 'java')
         for d in src_dirs if d.rstrip('/').endswith('src/main/java')]


def layout_ids(layout_dir, name, src_dirs, seen=None):
    import xml.etree.ElementTree as ET
    seen = seen or set()
    if name in seen:
        return []
    seen.add(name)
    path = os.path.join(layout_dir, name + '.xml')
    if not os.path.exists(path):
        return []
    out = []
    for el in ET.parse(path).iter():
        vid = el.get(ANDROID_NS + 'id', '')
        m = re.match(r'@\+?id/(\w+)$', vid)
        if el.tag == 'include':
            inc = re.match(r'@layout/(\w+)', el.get('layout', ''))
            if inc:
                out += layout_ids(layout_dir, inc.group(1), src_dirs, seen)
        if m:
            out.append((m.group(1), view_class(el.tag, src_dirs)))
    return out


def write_synthetic(res_dir, out_dir, app_pkg, src_dirs):
    shutil.rmtree(out_dir, ignore_errors=True)
    helper = os.path.join(out_dir, 'kotlinx', 'android', 'synthetic')
    os.makedirs(helper)
    open(os.path.join(helper, 'SyntheticViews.java'), 'w').write(
        '// Generated by tools/android_prep.py. Java on purpose: Kotlin sees T! (a platform type), as with the old plugin.\n'
        'package kotlinx.android.synthetic;\n\n'
        'public final class SyntheticViews {\n'
        '    private SyntheticViews() {}\n\n'
        '    public static <T extends android.view.View> T find(androidx.fragment.app.Fragment fragment, int id) {\n'
        '        android.view.View root = fragment.getView();\n'
        '        return root == null ? null : root.<T>findViewById(id);\n'
        '    }\n\n'
        '    public static <T extends android.view.View> T find(android.view.View root, int id) {\n'
        '        return root == null ? null : root.<T>findViewById(id);\n'
        '    }\n}\n')
    layout_dir = os.path.join(res_dir, 'layout')
    if not os.path.isdir(layout_dir):
        return
    for f in sorted(os.listdir(layout_dir)):
        if not f.endswith('.xml'):
            continue
        name = f[:-4]
        ids = {}
        for vid, cls in layout_ids(layout_dir, name, src_dirs):
            ids[vid] = cls if ids.get(vid, cls) == cls else 'android.view.View'
        head = '// Generated by tools/android_prep.py from res/layout/%s.xml, as kotlin-android-extensions did.\n' \
               '@file:Suppress("unused", "UNCHECKED_CAST")\n\npackage kotlinx.android.synthetic.main.%s' % (f, name)
        a = [head + '\n\nimport %s.R\nimport kotlinx.android.synthetic.SyntheticViews\n' % app_pkg]
        v = [head + '.view\n\nimport %s.R\n' % app_pkg]
        for vid, cls in sorted(ids.items()):
            a.append('val android.app.Activity.%s get() = findViewById<%s>(R.id.%s)' % (vid, cls, vid))
            a.append('val android.app.Dialog.%s get() = findViewById<%s>(R.id.%s)' % (vid, cls, vid))
            a.append('val androidx.fragment.app.Fragment.%s get() = SyntheticViews.find<%s>(this, R.id.%s)' % (vid, cls, vid))
            v.append('val android.view.View.%s get() = findViewById<%s>(R.id.%s)' % (vid, cls, vid))
            a.append('val kotlinx.android.extensions.LayoutContainer.%s get() = SyntheticViews.find<%s>(containerView, R.id.%s)' % (vid, cls, vid))
        d = os.path.join(out_dir, 'kotlinx', 'android', 'synthetic', 'main', name)
        os.makedirs(os.path.join(d, 'view'), exist_ok=True)
        open(os.path.join(d, name + '.kt'), 'w').write('\n'.join(a) + '\n')
        open(os.path.join(d, 'view', name + '.kt'), 'w').write('\n'.join(v) + '\n')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--aars', required=True, help='file: main (compile+runtime) AAR paths, path-separated')
    ap.add_argument('--test-aars', required=True, help='file: all test-scope AAR paths, path-separated')
    ap.add_argument('--manifest', required=True)
    ap.add_argument('--res', required=True)
    ap.add_argument('--assets')
    ap.add_argument('--out', required=True)
    ap.add_argument('--gen', required=True)
    ap.add_argument('--classes', required=True)
    ap.add_argument('--test-classes', required=True)
    ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
    ap.add_argument('--aapt', default='aapt')
    ap.add_argument('--min-sdk', default='21')
    ap.add_argument('--target-sdk', default='35')
    ap.add_argument('--synthetic', help='output dir of the kotlinx.android.synthetic accessors')
    ap.add_argument('--src', action='append', default=[], help='source roots (to tell built view classes)')
    a = ap.parse_args()

    main_aars = read_paths(a.aars)
    test_aars = [p for p in read_paths(a.test_aars) if p not in set(main_aars)]
    aar_dir = os.path.join(a.out, 'aar')
    os.makedirs(aar_dir, exist_ok=True)
    for d in (a.classes, a.test_classes):
        os.makedirs(d, exist_ok=True)

    packages, res_dirs = [], []
    for aar in main_aars:
        pkg, res = unpack(aar, aar_dir, a.classes)
        packages.append(pkg)
        if res:
            res_dirs.append(res)
    for aar in test_aars:  # classes only: test AARs add nothing to the app's R
        unpack(aar, aar_dir, a.test_classes)

    # The app manifest, with <uses-sdk> added (Gradle keeps it in build.gradle).
    manifest = open(a.manifest, encoding='utf-8').read()
    app_pkg = re.search(r'package="([^"]+)"', manifest).group(1)
    if '<uses-sdk' not in manifest:
        manifest = re.sub(r'(<manifest\b[^>]*>)', r'\1\n    <uses-sdk android:minSdkVersion="%s" android:targetSdkVersion="%s"/>'
                          % (a.min_sdk, a.target_sdk), manifest, count=1)
    merged = os.path.join(a.out, 'AndroidManifest.xml')
    open(merged, 'w', encoding='utf-8').write(manifest)

    extra = [p for p in dict.fromkeys(packages) if p != app_pkg]
    shutil.rmtree(a.gen, ignore_errors=True)
    os.makedirs(a.gen)
    apk = os.path.join(a.out, 'resources.ap_')
    cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', merged, '-I', a.framework, '-J', a.gen, '-F', apk]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    if a.assets and os.path.isdir(a.assets):
        cmd += ['-A', a.assets, '-0', 'tif']  # the model assets (*.tif) are mapped from the package: stored, not compressed
    # The app's res is normalized like the AARs' (e.g. aapt2 allows forward @id/ references, aapt1
    # does not), in a copy: aapt messages then name target/android/res/..., not src/main/res/...
    app_res = os.path.join(a.out, 'res')
    shutil.rmtree(app_res, ignore_errors=True)
    if os.path.isdir(a.res):
        shutil.copytree(a.res, app_res)
        normalize_res(app_res)
        cmd += ['-S', app_res]
    for r in res_dirs:  # first -S wins: the app, then the libraries in dependency order
        cmd += ['-S', r]
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if p.returncode != 0:
        sys.stderr.write(p.stdout)
        sys.stderr.write('\naapt failed: ' + ' '.join(cmd) + '\n')
        sys.exit(p.returncode)

    if a.synthetic:
        write_synthetic(a.res, a.synthetic, app_pkg, a.src)
        # compiled accessors of an earlier build would clash with ids that moved between layouts
        shutil.rmtree(os.path.join(a.classes, 'kotlinx', 'android', 'synthetic', 'main'), ignore_errors=True)

    cfg_dir = os.path.join(a.test_classes, 'com', 'android', 'tools')
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.abspath(apk))
        f.write('android_merged_manifest=%s\n' % os.path.abspath(merged))
        f.write('android_custom_package=%s\n' % app_pkg)
    print('android_prep: %d AARs (%d with res), %d test AARs, R for %d packages -> %s'
          % (len(main_aars), len(res_dirs), len(test_aars), len(extra) + 1, apk))


if __name__ == '__main__':
    main()
