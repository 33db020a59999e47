#!/usr/bin/env python3
"""Prints the pom's `excluded` list without the files under the given path prefixes (for a local check).
With --java-only, the .kt files under those prefixes stay excluded (to see javac's errors while Kotlin ones remain)."""
import re, sys
pom = open(__file__.rsplit('/', 2)[0] + '/pom.xml').read()
block = re.search(r'<excluded>(.*?)</excluded>', pom, re.S).group(1)
files = [f.strip().rstrip(',') for f in block.split('\n') if f.strip()]
java_only = '--java-only' in sys.argv
prefixes = [a for a in sys.argv[1:] if a != '--java-only']
print(','.join(f for f in files if not any(f.startswith(p) for p in prefixes) or (java_only and f.endswith('.kt'))))
