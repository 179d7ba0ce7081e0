// Android build steps for plain Maven, run by gmavenplus in the initialize phase:
// 1. unpacks every resolved AAR and points its artifact at the AAR's classes.jar, so the
//    compile, test and exec class paths hold its classes;
// 2. links the libraries' resources, stubs/res and src/main/res with Debian's aapt2 against
//    framework-res.apk, keeping the ids of the committed R files (stable ids, checked after);
// 3. adds the libraries' generated R classes, stubs/java, and the test-side stand-in and start
//    folders as source roots, and writes Robolectric's test_config.properties.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def out = new File(project.build.directory)
def aapt2 = 'aapt2'
def framework = '/usr/share/android-framework-res/framework-res.apk'

def run = { List cmd ->
    def p = cmd.collect { it.toString() }.execute()
    def text = new StringBuffer()
    p.waitForProcessOutput(text, text)
    if (p.exitValue() != 0) {
        throw new RuntimeException("failed: ${cmd.join(' ')}\n${text}")
    }
}

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) {
                f.mkdirs()
            } else {
                f.parentFile.mkdirs()
                f.withOutputStream { it << z.getInputStream(e) }
            }
        }
    }
}

// 1. AARs
def compiled = []
def packages = []
def resDir = new File(out, 'android/res')
resDir.mkdirs()
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(out, "android/aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        unzip(a.file, dir)
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = new DefaultArtifactHandler('aar')
    a.artifactHandler.addedToClasspath = true
    def res = new File(dir, 'res')
    def symbols = new File(dir, 'R.txt')
    if (res.exists() && res.list().length > 0) {
        def zip = new File(resDir, "${a.artifactId}.zip")
        run([aapt2, 'compile', '--dir', res, '-o', zip])
        compiled << zip
    }
    if (symbols.exists() && symbols.length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

// 2. resources, stand-ins' first, the app's last
['stubs/res', 'src/main/res'].each { path ->
    def zip = new File(resDir, path.replace('/', '-') + '.zip')
    run([aapt2, 'compile', '--dir', new File(base, path), '-o', zip])
    compiled << zip
}

def committed = [:]
['com/jaldera/webrapor/R.java', 'androidx/cardview/R.java'].each { path ->
    def type = null
    new File(base, "src/main/java/${path}").eachLine { line ->
        def c = line =~ /class (\w+) \{/
        if (c.find()) {
            type = c.group(1)
        }
        def f = line =~ /public static final int (\w+) = (\d+);/
        if (f.find() && type != 'styleable') {
            committed["${type}/${f.group(1)}"] = Long.parseLong(f.group(2))
        }
    }
}
def stableIds = new File(out, 'android/stable-ids.txt')
stableIds.text = committed.collect { key, id ->
    def (type, name) = key.split('/')
    if (type == 'style') {
        name = name.replace('_', '.')
    }
    String.format('com.jaldera.webrapor:%s/%s = 0x%08x', type, name, id)
}.join('\n') + '\n'

def genDir = new File(out, 'generated-sources/r')
genDir.deleteDir()
def apk = new File(out, 'android/resources.ap_')
def symbolsOut = new File(out, 'android/R.txt')
packages << 'nl.psdcompany.duonavigationdrawer'
def link = [aapt2, 'link', '-I', framework, '--manifest', new File(base, 'src/main/AndroidManifest.xml'),
            '--auto-add-overlay', '--stable-ids', stableIds, '--java', genDir,
            '--output-text-symbols', symbolsOut, '-o', apk]
packages.unique().each { link += ['--extra-packages', it] }
compiled.each { link += ['-R', it] }
run(link)

def drift = []
symbolsOut.eachLine { line ->
    def parts = line.split(' ')
    if (parts[0] == 'int' && committed.containsKey("${parts[1]}/${parts[2]}")) {
        if (Long.decode(parts[3]) != committed["${parts[1]}/${parts[2]}"]) {
            drift << line
        }
    }
}
if (drift) {
    throw new RuntimeException('resource ids differ from the committed R files:\n' + drift.join('\n'))
}

// 3. source roots and Robolectric's configuration
new File(genDir, 'com/jaldera/webrapor').deleteDir()
new File(genDir, 'androidx/cardview').deleteDir()
project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/service').path)
project.addTestCompileSourceRoot(new File(base, 'start').path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_resource_apk=${apk.path}
android_custom_package=com.jaldera.webrapor
"""
