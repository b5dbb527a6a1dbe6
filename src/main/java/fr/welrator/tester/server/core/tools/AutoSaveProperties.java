/*
 * A Properties table that rewrites its XML file after every clear, put, putAll and remove, and
 * loads that file at construction when it exists. Write errors in save are swallowed, so the
 * in-memory table can run ahead of the file.
 */
package fr.welrator.tester.server.core.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class AutoSaveProperties extends Properties {

	private File m_propertiesXMLFile;
	
	

	/**
	 * The file must have a parent path, which is created when missing; an IOException follows if
	 * it still does not exist afterwards.
	 */
	public AutoSaveProperties(File propertiesXMLFile) throws IOException {
		
		super();
		
		if(propertiesXMLFile == null) {
			throw new NullPointerException();
		}
		
		propertiesXMLFile.getParentFile().mkdirs();
		
		if(propertiesXMLFile.getParentFile().exists() == false) {
			throw new IOException("Invalid File");
		}
		
		m_propertiesXMLFile = propertiesXMLFile;

		if( m_propertiesXMLFile.exists()) {
			super.loadFromXML(new FileInputStream(m_propertiesXMLFile));
		}
	}

	/**
	 * Uses the given table as defaults and shares its file, also loading that file's entries into
	 * this table.
	 */
	public AutoSaveProperties(AutoSaveProperties defaults) throws IOException {
		super(defaults);
		
		File propertiesFile = defaults.getPropertiesFile(); 
		
		if(propertiesFile == null) {
			throw new NullPointerException();
		}

		propertiesFile.getParentFile().mkdirs();
		
		if(propertiesFile.getParentFile().exists() == false) {
			throw new IOException("Invalid File");
		}
		
		m_propertiesXMLFile = propertiesFile;

		if( m_propertiesXMLFile.exists()) {
			super.loadFromXML(new FileInputStream(m_propertiesXMLFile));
		}
	}

	private File getPropertiesFile() {
		return m_propertiesXMLFile;
	}

	/**
	 * Only changes where later saves go; nothing is reloaded or written now.
	 */
	public void setPropertiesXMLFile(File propertiesXMLFile) {
		m_propertiesXMLFile = propertiesXMLFile;
	}

	@Override
	public synchronized void clear() {
		super.clear();
		save();
	}

	@Override
	public synchronized Object put(Object key, Object value) {
		Object result = super.put(key,value);
		save();
		return result;
	}

	@Override
	public synchronized void putAll(Map<? extends Object, ? extends Object> t) {
		super.putAll(t);
		save();
	}


	@Override
	public synchronized Object remove(Object key) {
		Object result = super.remove(key);
		save();
		return result;
	}

	/**
	 * Creates the file if needed and then rewrites it in full as ASCII XML; storeToXML writes only
	 * this table's own entries, not those of its defaults.
	 */
	private void save() {
		try {
			m_propertiesXMLFile.createNewFile();
			
			try (FileOutputStream out = new FileOutputStream(m_propertiesXMLFile)) {
				super.storeToXML(out, "", "ASCII");
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
}
