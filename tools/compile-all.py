#!/usr/bin/env python3
"""Staged compile: compiles every first-commit source (src/main/java) and lists
the ones that still fail, directly or through a file they need.

It starts with nothing left out, runs the build's compile (Kotlin, then Java)
on src/main/java less the files found failing so far, adds the files that the
compilers name in their errors, and repeats until the rest compiles.  The files
left at the end are those not yet in the build.

Usage (from the project's root, after one `mvn -B test` or `mvn generate-sources`):
  python3 tools/compile-all.py            # print the failing files with their first error
  python3 tools/compile-all.py --write    # also rewrite tools/sources-out.txt
A line of tools/sources-out.txt may carry a comment ("path  # reason"); --write keeps it.
A file whose reason starts with "left out:" stays out from the first round on (e.g. a second
copy of a class that would make the first copy fail too).
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT_LIST = os.path.join(ROOT, 'tools', 'sources-out.txt')
PROBE_LIST = os.path.join(ROOT, 'target', 'probe-out.txt')
PROBE_DIR = os.path.join(ROOT, 'target', 'probe-src')
CLASSES = os.path.join(ROOT, 'target', 'classes')
PRISTINE = os.path.join(ROOT, 'target', 'aar-classes')
ERR = re.compile(r'^\[ERROR\] (?:file://)?(\S+?\.(?:kt|java)):\[(\d+),\d+\] (.*)$')


def fresh_classes():
    """target/classes as android-build.sh leaves it (the libraries' classes only), so that no class
    compiled in an earlier round stands in for a file left out since."""
    stamp = os.path.join(ROOT, 'target', 'android', '.stamp')
    if os.path.isdir(PRISTINE) and os.path.exists(stamp) and os.path.getmtime(stamp) > os.path.getmtime(PRISTINE):
        subprocess.run(['rm', '-rf', PRISTINE], check=True)  # the libraries changed since
    if not os.path.isdir(PRISTINE):
        subprocess.run(['rm', '-rf', CLASSES, os.path.join(ROOT, 'target', 'android', '.stamp')], check=True)
        gen = subprocess.run(['mvn', '-B', '-o', '-q', 'generate-sources'], cwd=ROOT, capture_output=True, text=True)
        if gen.returncode != 0:
            sys.stdout.write(gen.stdout[-6000:])
            sys.exit('compile-all: generate-sources failed')
        subprocess.run(['cp', '-a', CLASSES, PRISTINE], check=True)
        os.utime(PRISTINE)
    subprocess.run(['rm', '-rf', CLASSES], check=True)
    subprocess.run(['cp', '-a', PRISTINE, CLASSES], check=True)


def compile_once(out):
    fresh_classes()
    os.makedirs(os.path.dirname(PROBE_LIST), exist_ok=True)
    with open(PROBE_LIST, 'w') as f:
        f.write(''.join(p + '\n' for p in sorted(out)))
    cmd = ['mvn', '-B', '-o', 'compile', '-Dkapt.phase=none', '-Dstage.out=' + PROBE_LIST, '-Dstage.dir=' + PROBE_DIR]
    run = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    failing, other = {}, []
    for line in run.stdout.splitlines():
        m = ERR.match(line)
        if not m:
            continue
        path, lineno, msg = m.groups()
        if path.startswith(PROBE_DIR + '/'):
            failing.setdefault(path[len(PROBE_DIR) + 1:], '%s: %s' % (lineno, msg))
        else:
            other.append(line)
    if run.returncode != 0 and not failing:
        sys.stdout.write(run.stdout[-6000:])
        sys.exit('compile-all: the build failed outside src/main/java (see above)')
    return failing, other


def main():
    out, reasons = {}, {}
    if os.path.exists(OUT_LIST):
        for line in open(OUT_LIST):
            if '# left out:' in line:
                out[line.split('#')[0].strip()] = line.split('#', 1)[1].strip()
    rnd = 0
    while True:
        rnd += 1
        failing, other = compile_once(out)
        for line in other:
            print('  (outside src/main/java) ' + line)
        print('round %d: %d more failing' % (rnd, len(failing)), flush=True)
        if not failing:
            break
        out.update(failing)
    for p in sorted(out):
        print('%s  -- %s' % (p, out[p][:200]))
    print('%d of the first-commit sources still fail' % len(out))
    fresh_classes()  # the next build compiles the staged sources anew
    if '--write' in sys.argv:
        if os.path.exists(OUT_LIST):
            for line in open(OUT_LIST):
                if '#' in line and line.split('#')[0].strip():
                    reasons[line.split('#')[0].strip()] = line.split('#', 1)[1].strip()
        with open(OUT_LIST, 'w') as f:
            f.write('# first-commit sources (under src/main/java) not yet in the build;\n'
                    '# rewritten by: python3 tools/compile-all.py --write\n')
            for p in sorted(out):
                f.write(p + ('  # ' + reasons[p] if p in reasons else '') + '\n')
        print('wrote ' + OUT_LIST)


if __name__ == '__main__':
    main()
