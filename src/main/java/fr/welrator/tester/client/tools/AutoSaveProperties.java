package fr.welrator.tester.client.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Properties which autosave itself in external XML file
 * 
 */
public class AutoSaveProperties extends Properties {
	

	/**
	 * File that contains properties in XML format
	 */
	private File m_propertiesXMLFile;

    /**
     * Properties which autosave itself in external file
     * @param propertiesFile XML File which contains properties
     * @throws IOException Create exception
     */
    public AutoSaveProperties(final File propertiesFile) throws IOException {
    	// Nothing is loaded or saved until the file is checked below, so a bad path fails here and
    	// not on the first put.
    	super();
    	
    	if(propertiesFile == null)
    		throw new NullPointerException();
    	
    	// Creates any missing parent directories. The result is not used because mkdirs returns
    	// false when the directories already exist.
    	propertiesFile.getAbsoluteFile().getParentFile().mkdirs();
    	
    	// The existence check, not the mkdirs result, decides whether the location can be used.
    	if(!propertiesFile.getAbsoluteFile().getParentFile().exists())
    		throw new IOException("Invalid File");
    	
    	m_propertiesXMLFile = propertiesFile;
    	
        // A missing file gives an empty instance. The first mutation then creates the file.
        if (m_propertiesXMLFile.exists())
            super.loadFromXML(new FileInputStream(m_propertiesXMLFile));
    }
    
    /**
     * Properties which autosave itself in external file
     * @param defaults custom AutoSaveProperties
     * @throws IOException Create exception
     */
    public AutoSaveProperties(final AutoSaveProperties defaults) throws IOException {
    	// Lookups fall back to defaults. This instance then loads and saves the same file as
    	// defaults, so both write to one path.
    	super(defaults);
    	
    	File propertiesFile = defaults.getPropertiesFile();
    	
    	if(propertiesFile == null)
    		throw new NullPointerException();
    	
    	propertiesFile.getAbsoluteFile().getParentFile().mkdirs();
    	
    	if(!propertiesFile.getAbsoluteFile().getParentFile().exists())
    		throw new IOException("Invalid File");
    	
    	m_propertiesXMLFile = propertiesFile;
    	
        if (m_propertiesXMLFile.exists())
            super.loadFromXML(new FileInputStream(m_propertiesXMLFile));
    }

    /**
     * @return File associated to these properties
     */
    private File getPropertiesFile() {
    	return m_propertiesXMLFile;
    }
    
	/**
	 * Set the file the properties are saved to
	 * @param propertiesXMLFile new XML properties file
	 */
	public void setPropertiesXMLFile(final File propertiesXMLFile) {
		// Only later saves go to the new file. Nothing is reloaded and no directory is created.
		// The file must not be null, because save dereferences it.
		m_propertiesXMLFile = propertiesXMLFile;
	}
	
    /**
     * Each mutating call below rewrites the whole file while holding the instance lock, so saves
     * never interleave with other mutations.
     */
    @Override
    public synchronized void clear() {
        super.clear();
        save();
    }

    @Override
    public synchronized Object put(final Object key, final Object value) {
        final Object result = super.put(key, value);
        save();
        return result;
    }



    @Override
    public synchronized void putAll(final Map<? extends Object, ? extends Object> t) {
        // The whole map is applied first and the file is written once.
        super.putAll(t);
        save();
    }



    @Override
    public synchronized Object remove(final Object key) {
        final Object result = super.remove(key);
        save();
        return result;
    }



    private void save() {
        // Write failures are dropped. The in-memory change stays and the file keeps its earlier
        // content.
        try {
            // Creates the file if it is absent. If it already exists this returns false without
            // error.
            m_propertiesXMLFile.createNewFile();
            try (OutputStream os = new FileOutputStream(m_propertiesXMLFile)) {
                // Only this instance's own entries are written, not those of defaults.
                super.storeToXML(os, "", "ASCII");
            }
        } catch (final FileNotFoundException e) {
            // Ignore
        } catch (final IOException e) {
          //Ignore
        }
    }
}
