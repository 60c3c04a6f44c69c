#!/usr/bin/env python3
"""Developer tool: prints the README's list of files left out of the build, each with why: the project classes it
imports that no file defines, else the left-out files it imports, else the first compiler errors that
tools/compile-check.sh logged for it (target/check/kotlin.log, javac.log)."""
import os, re, sys
root = os.path.join(os.path.dirname(__file__), '..')
src = os.path.join(root, 'src/main/java')
excluded = [l.split('#')[0].strip() for l in open(os.path.join(root, 'excluded-sources.txt'))]
excluded = [l for l in excluded if l]
defined, files_of = set(), {}
for base in (src, os.path.join(root, 'stubs')):
    for d, _, fs in os.walk(base):
        for f in fs:
            if not f.endswith(('.kt', '.java')):
                continue
            p = os.path.join(d, f); text = open(p, encoding='utf-8', errors='replace').read()
            m = re.search(r'^\s*package\s+([\w.]+)', text, re.M); pkg = m.group(1) if m else ''
            for name in re.findall(r'^\s*(?:(?:public|private|internal|abstract|final|open|sealed|data|enum|annotation|inner|static)\s+)*(?:class|interface|object|enum class|typealias)\s+(\w+)', text, re.M):
                defined.add(pkg + '.' + name)
            for name in re.findall(r'^(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', text, re.M):
                defined.add(pkg + '.' + name)
            rel = os.path.relpath(p, base)
            files_of.setdefault(pkg + '.' + f.rsplit('.', 1)[0], rel)
lib = re.compile(r'^(android|androidx|java|javax|kotlin|kotlinx|com|org|io|rx|retrofit|retrofit2|okhttp3|dagger|butterknife|im|net\.nanocosmos)\.')
errors = {}
for log in ('target/check/kotlin.log', 'target/check/javac.log'):
    p = os.path.join(root, log)
    if os.path.exists(p):
        for m in re.finditer(r'src/main/java/(\S+?):\d+(?::\d+)?: error: (.*)', open(p).read()):
            errors.setdefault(m.group(1), []).append(m.group(2).strip())
out_set = set(excluded)
for rel in excluded:
    text = open(os.path.join(src, rel), encoding='utf-8', errors='replace').read()
    missing, left = [], []
    for imp in re.findall(r'^import\s+(?:static\s+)?([\w.]+)', text, re.M):
        if lib.match(imp) and not imp.startswith(('com.daasuu', 'com.ortiz', 'net.dorveza')):
            continue
        parts = imp.split('.')
        known = any('.'.join(parts[:i]) in defined for i in range(len(parts), 1, -1))
        if not known:
            missing.append(parts[-1])
        elif files_of.get(imp) in out_set:
            left.append(parts[-1])
    if missing:
        why = 'lacks ' + ', '.join(sorted(set(missing))[:6]) + (' …' if len(set(missing)) > 6 else '')
    elif left:
        why = 'uses files still left out: ' + ', '.join(sorted(set(left))[:6])
    elif rel in errors:
        why = errors[rel][0][:110]
    else:
        why = 'uses project classes of its own package that are missing or left out'
    print(f'- `{rel}`: {why}')
