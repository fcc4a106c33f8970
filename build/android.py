#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that Maven copied to target/aars: its classes.jar (and libs/*.jar) into
   target/classes, so that they are on the compile and test class paths; its res/ goes to aapt.
2. Copies the sources (src/main/java and each stubs/<library>/ folder but stubs/backend) into
   target/src-main, leaving out the files of the left-out list in pom.xml (<leftout>), so that
   javac cannot pull them in through the source path.
3. Runs Debian's aapt: R.java for com.cydavio.syrjys and every --extra-packages package, and the
   linked resources (target/resources.ap_) that Robolectric loads through test_config.properties.
Usage: android.py BASEDIR TARGETDIR MODE
  MODE: "list" (the pom's list), "all" (leave nothing out, to see every file's errors), or the path
  of a file that holds another list, one path a line (build/leftout.py uses that).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target, mode = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]), sys.argv[3]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
OWN_PACKAGES = ['com.cydavio.mylibrary', 'com.lzy.imagepicker']


def unpack_aars():
    aars, classes = os.path.join(target, 'aars'), os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        out = os.path.join(target, 'aar', name[:-4])
        stamp = os.path.join(out, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
            open(stamp, 'w').close()
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    return res_dirs, packages


def left_out():
    if mode == 'all':
        return set()
    if mode == 'list':
        text = re.search(r'<leftout>(.*?)</leftout>', open(os.path.join(base, 'pom.xml'), encoding='utf-8').read(), re.S).group(1)
    else:
        text = open(mode, encoding='utf-8').read()
    return {l.strip() for l in text.split('\n') if l.strip()}


def copy_sources():
    out = os.path.join(target, 'src-main')
    roots = [os.path.join(base, 'src/main/java')]
    stubs = os.path.join(base, 'stubs')
    if os.path.isdir(stubs):
        roots += [os.path.join(stubs, d) for d in sorted(os.listdir(stubs))
                  if d != 'backend' and os.path.isdir(os.path.join(stubs, d))]
    skip, wanted = left_out(), {}
    for root in roots:
        for d, _, files in os.walk(root):
            for f in files:
                if not f.endswith('.java'):
                    continue
                src = os.path.join(d, f)
                if os.path.relpath(src, base) in skip:
                    continue
                wanted[os.path.relpath(src, root)] = src
    for d, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), out)
            if rel not in wanted and not rel.endswith('R.java'):
                os.remove(os.path.join(d, f))
                # and its classes from an earlier build, so that nothing compiles against them
                stem = os.path.join(target, 'classes', rel[:-len('.java')])
                for c in glob.glob(glob.escape(stem) + '.class') + glob.glob(glob.escape(stem) + '$*.class'):
                    os.remove(c)
    for rel, src in wanted.items():
        dst = os.path.join(out, rel)
        if not os.path.exists(dst) or open(dst, 'rb').read() != open(src, 'rb').read():
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copyfile(src, dst)
    return out


def run_aapt(src_out, res_dirs, packages):
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', src_out, '-F', os.path.join(target, 'resources.ap_')]
    for res in [os.path.join(base, 'src/main/res')] + res_dirs:
        if os.path.isdir(res):
            cmd += ['-S', res]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    extra = sorted(set(OWN_PACKAGES + packages) - {'com.cydavio.syrjys'})
    cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    props = os.path.join(target, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=com.cydavio.syrjys\n')


res_dirs, packages = unpack_aars()
run_aapt(copy_sources(), res_dirs, packages)
