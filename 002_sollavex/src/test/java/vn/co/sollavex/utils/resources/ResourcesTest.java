/*
 * Checks MessageUtil, ResourceUtil and PropertiesInitializer against the test property files. A
 * message or label is looked up in the locale's file with the default file behind it, and unknown
 * ids come back unchanged. Message arguments such as user.name are replaced by their label text,
 * and label arguments such as unit.kg are replaced too. PropertiesInitializer holds static state:
 * execute sets the file paths, and clear drops the loaded files so the next lookup reads them
 * again. Tests that change paths restore LabelParam and MessageParam in finally, and the
 * after-method clears the session so a language code set here does not reach later tests.
 */
package vn.co.sollavex.utils.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import com.sun.management.UnixOperatingSystemMXBean;

import vn.co.sollavex.test.TestContext;
import vn.co.sollavex.utils.context.CommonContext;
import vn.co.sollavex.utils.context.ThreadContext;

/**
 * Messages, labels and application settings from the property files, in two locales.
 */
public class ResourcesTest {

    /**
     * A language-only locale, whose files end in _vi, as Disk_vi.properties shows.
     */
    private static final Locale VI = new Locale("vi");

    @After
    public void unbind() {
        ThreadContext.setSessionThreadContext(null);
    }

    @Test
    public void messagesInTheLocaleWithTheDefaultFileBehind() {
        TestContext.get();
        assertEquals("user name is required.", MessageUtil.getMessage("E0001", new String[] {"user.name"}, Locale.ENGLISH));
        assertEquals("ten nguoi dung la bat buoc.", MessageUtil.getMessage("E0001", new String[] {"user.name"}, VI));
        // With the boolean argument the parameter goes in as given, user.name, instead of its
        // label.
        assertEquals("user.name is required.", MessageUtil.getMessage("E0001", new String[] {"user.name"}, true));
        // keys of the default file only, of a locale without a file, and unknown ids
        assertEquals("Only in the default file.", MessageUtil.getMessage("W0001", VI));
        assertEquals("Du lieu x da ton tai.", MessageUtil.getMessage("SYS004", new String[] {"x"}, VI));
        // Japanese has no file, so the default file answers.
        assertEquals("The data x exists already.", MessageUtil.getMessage("SYS004", new String[] {"x"}, Locale.JAPANESE));
        // An unknown id comes back as the id itself.
        assertEquals("NO_SUCH_ID", MessageUtil.getMessage("NO_SUCH_ID"));

        // the current language of the context
        assertEquals("The data x exists already.", MessageUtil.getMessage("SYS004", new String[] {"x"}));
        ThreadContext.setSessionThreadContext(null);
        // With the session gone, the language code set here decides the locale, and vi selects the
        // _vi files.
        CommonContext.setLanguageCode("vi");
        assertEquals("Du lieu x da ton tai.", MessageUtil.getMessage("SYS004", new String[] {"x"}));
    }

    @Test
    public void labelsApplicationSettingsAndPropertyFiles() {
        TestContext.get();
        assertEquals("Name", ResourceUtil.getLabel("label.name"));
        assertEquals("Ten", ResourceUtil.getLabel("label.name", VI));
        assertEquals("Total: kilograms", ResourceUtil.getLabel("label.total", new String[] {"unit.kg"}));
        assertEquals("Tong: ki lo gam", ResourceUtil.getLabel("label.total", new String[] {"unit.kg"}, VI));
        // An unknown label key comes back as the key.
        assertEquals("label.none", ResourceUtil.getLabel("label.none"));
        assertEquals("Sample application", ResourceUtil.getApplicationConfig("app.title"));
        // A property file is read by its name into a Properties object.
        assertEquals("sollavex", PropertiesFactory.getProperties("db.properties").getProperty("db.user"));
    }

    @Test
    public void filesOfAFolderPathAndFilesReadAgainAfterClear() {
        TestContext.get();
        PropertiesInitializer initializer = new PropertiesInitializer();
        // A path without a suffix works; this one gives its own vi label.name, which differs from
        // LabelParam's.
        initializer.setLabelParamResourceFilePath("i18n/Label");
        initializer.execute(null, null, null);
        try {
            assertEquals("Ten thu muc", PropertiesInitializer.getLabelParamProperties(VI).getProperty("label.name"));
            // ResourceUtil's labels are not affected by the new label path.
            assertEquals("Ten", ResourceUtil.getLabel("label.name", VI));
            PropertiesInitializer.clear();
            // After clear the same path is read again and gives the same value.
            assertEquals("Ten thu muc", PropertiesInitializer.getLabelParamProperties(VI).getProperty("label.name"));
            // Messages still resolve after clear, both in the locale and from the default file.
            assertEquals("ten nguoi dung la bat buoc.", MessageUtil.getMessage("E0001", new String[] {"user.name"}, VI));
            assertEquals("Only in the default file.", MessageUtil.getMessage("W0001", VI));
        } finally {
            initializer.setLabelParamResourceFilePath("LabelParam");
        }
    }

    @Test
    public void namesWithTheSuffixFilesOnDiskAndNoOpenFilesLeft() throws Exception {
        TestContext.get();
        File folder = Files.createTempDirectory("props").toFile();
        Files.write(new File(folder, "Disk.properties").toPath(), "label.name=Disk name".getBytes("UTF-8"));
        Files.write(new File(folder, "Disk_vi.properties").toPath(), "label.name=Ten dia".getBytes("UTF-8"));
        PropertiesInitializer initializer = new PropertiesInitializer();
        // The .properties suffix is accepted and gives the same files as the path without it.
        initializer.setLabelParamResourceFilePath("i18n/Label.properties");
        // A path outside the classpath reads Disk.properties and Disk_vi.properties from the
        // temporary folder.
        initializer.setMessageParamResourceFilePath(folder.getPath() + "/Disk");
        initializer.execute(null, null, null);
        try {
            assertEquals("Ten thu muc", PropertiesInitializer.getLabelParamProperties(VI).getProperty("label.name"));
            assertEquals("Ten dia", PropertiesInitializer.getMessageParamProperties(VI).getProperty("label.name"));
            // Japanese has no Disk file, so the base Disk.properties answers.
            assertEquals("Disk name", PropertiesInitializer.getMessageParamProperties(Locale.JAPANESE).getProperty("label.name"));
            // each read closes its files
            UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            long open = os.getOpenFileDescriptorCount();
            for (int i = 0; i < 20; i++) {
                PropertiesInitializer.clear();
                PropertiesInitializer.getMessageParamProperties(VI);
            }
            // If reads left their files open, twenty reloads would add at least twenty
            // descriptors; the margin of 10 leaves room for other activity in the JVM.
            assertTrue(os.getOpenFileDescriptorCount() < open + 10);
        } finally {
            initializer.setLabelParamResourceFilePath("LabelParam");
            initializer.setMessageParamResourceFilePath("MessageParam");
        }
    }
}
