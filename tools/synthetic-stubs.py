#!/usr/bin/env python3
"""Writes stubs/kotlinx/android/synthetic/main/<layout>.kt for each layout that the sources import as
`kotlinx.android.synthetic.main.<layout>.*`: the view properties that the kotlin-android-extensions compiler plugin
generated (Kotlin 1.9 no longer runs that plugin). Like the plugin's, each property looks the view up by its id and is
null when the view isn't there."""
import os, re, glob
import xml.etree.ElementTree as ET
root = os.path.join(os.path.dirname(__file__), '..')
ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PKG = {'View': 'android.view', 'ViewGroup': 'android.view', 'SurfaceView': 'android.view',
            'TextureView': 'android.view', 'ViewStub': 'android.view', 'WebView': 'android.webkit'}
layouts = set()
for path in glob.glob(os.path.join(root, 'src/main/java/**/*.kt'), recursive=True):
    layouts.update(re.findall(r'^import kotlinx\.android\.synthetic\.main\.(\w+)\.\*', open(path).read(), re.M))
out_dir = os.path.join(root, 'stubs/kotlinx/android/synthetic/main')
os.makedirs(out_dir, exist_ok=True)
for layout in sorted(layouts):
    views = {}
    for el in ET.parse(os.path.join(root, 'src/main/res/layout', layout + '.xml')).iter():
        vid = el.get(ANDROID + 'id', '')
        if not vid.startswith('@+id/') or el.tag in ('include', 'fragment', 'merge'):
            continue
        cls = el.tag if '.' in el.tag else VIEW_PKG.get(el.tag, 'android.widget') + '.' + el.tag
        views.setdefault(vid[5:], cls)
    lines = ['// Stand-in for the kotlin-android-extensions view properties of layout ' + layout + ',',
             '// written by tools/synthetic-stubs.py from src/main/res/layout/' + layout + '.xml.',
             '@file:Suppress("UNCHECKED_CAST")', '',
             'package kotlinx.android.synthetic.main.' + layout, '',
             'import android.app.Activity', 'import android.view.View', 'import androidx.fragment.app.Fragment',
             'import uk.co.valroro.rollingstones.R', '',
             '// null when the view is missing, as with the plugin; a caller that dereferences it fails as before',
             'private fun <T> Any?.view(): T = this as T', '']
    for name, cls in sorted(views.items()):
        for receiver, lookup in (('Activity', 'findViewById<View>'), ('Fragment', 'view?.findViewById<View>'),
                                 ('View', 'findViewById<View>')):
            lines.append(f'val {receiver}.{name}: {cls} get() = {lookup}(R.id.{name}).view()')
    open(os.path.join(out_dir, layout + '.kt'), 'w').write('\n'.join(lines) + '\n')
    print(layout, len(views))
