#!/usr/bin/env python3
"""Recomputes the left-out list: compiles, leaves out each first-commit file that javac reports an
error in, and again, until the rest compiles. Files that are not in the first commit (new code,
stubs) are never left out: their errors are printed and the run stops.
Usage (from the project's root): python3 build/leftout.py [--target DIR] [--write]
  --target DIR  build there (default target/); helpers working side by side each take their own
  --write       put the list into pom.xml; without it the list is only printed against the pom's
"""
import argparse, glob, os, re, subprocess, sys

base = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
ap = argparse.ArgumentParser()
ap.add_argument('--target', default=os.path.join(base, 'target'))
ap.add_argument('--write', action='store_true')
args = ap.parse_args()
target = os.path.abspath(args.target)
os.makedirs(target, exist_ok=True)
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=base, capture_output=True,
                       text=True).stdout.split()[-1]
first_files = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', first], cwd=base,
                                 capture_output=True, text=True).stdout.split('\n'))
ERR = re.compile(r'\[ERROR\] (/\S+?\.java):\[\d+')
POM = os.path.join(base, 'pom.xml')
listing = os.path.join(target, 'leftout.txt')


def source_of(path):
    rel = os.path.relpath(path, os.path.join(target, 'src-main'))
    for root in ['src/main/java'] + sorted(os.path.relpath(d, base) for d in glob.glob(os.path.join(base, 'stubs/*/'))):
        if os.path.exists(os.path.join(base, root, rel)):
            return os.path.normpath(os.path.join(root, rel))
    return rel


left = {p for p in first_files if re.search(r'\.\d+\.java$', p) and os.path.exists(os.path.join(base, p))}
while True:
    open(listing, 'w').write(''.join(p + '\n' for p in sorted(left)))
    out = subprocess.run(['mvn', '-q', '-o', 'compile', '-Dbuild.dir=' + target, '-Dleftout.mode=' + listing],
                         cwd=base, capture_output=True, text=True).stdout
    out = out.replace('\x1b[1;31m', '').replace('\x1b[m', '')
    failing = {source_of(m) for m in ERR.findall(out)}
    if not failing:
        if '[ERROR]' in out:
            print(out[-3000:]); sys.exit(1)
        break
    own = sorted(f for f in failing if f not in first_files)
    if own:
        print('new files that do not compile:\n  ' + '\n  '.join(own))
        print('\n'.join(l for l in out.split('\n') if any(o.split('/', 1)[-1] in l for o in own))[:20000])
        sys.exit(1)
    left |= failing
    print('left out %d (+%d)' % (len(left), len(failing)), flush=True)
pom = open(POM, encoding='utf-8').read()
old = {l.strip() for l in re.search(r'<leftout>(.*?)</leftout>', pom, re.S).group(1).split('\n') if l.strip()}
print('left out: %d files; newly compiling against the pom list: %d; newly failing: %d'
      % (len(left), len(old - left), len(left - old)))
for p in sorted(old - left):
    print('  + ' + p)
for p in sorted(left - old):
    print('  - ' + p)
if args.write:
    body = ''.join('      %s\n' % p for p in sorted(left))
    open(POM, 'w', encoding='utf-8').write(
        re.sub(r'<leftout>.*?</leftout>', lambda m: '<leftout>\n%s    </leftout>' % body, pom, flags=re.S))
