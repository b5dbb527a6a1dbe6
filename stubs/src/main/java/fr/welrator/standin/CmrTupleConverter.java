// Stand-in for CmrTupleConverter, the C++ tool of the CMR distribution that converts a commore tuple
// between its binary form (.cmrbt) and its XML form (.cmrxt); run by TupleXmlReaderWriterTest through
// stubs/bin/CmrTupleConverter. Usage: CmrTupleConverter -outdir <dir> <file.cmrbt|file.cmrxt>
package fr.welrator.standin;

import fr.welrator.commore.tuple.Tuple;
import fr.welrator.commore.tuple.TupleReader;
import fr.welrator.commore.tuple.TupleWriter;
import fr.welrator.commore.tuple.TupleXmlReader;
import fr.welrator.commore.tuple.TupleXmlWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CmrTupleConverter {

	public static void main(String[] args) throws Exception {
		File in = new File(args[2]);
		String base = in.getName().substring(0, in.getName().lastIndexOf('.'));
		if (in.getName().endsWith(".cmrbt")) {
			TupleReader reader = new TupleReader();
			try (InputStream stream = new FileInputStream(in)) {
				reader.fromStream(stream);
			}
			new TupleXmlWriter().writeTuple(reader.readTuple(), new File(args[1], base + ".cmrxt"));
		} else {
			TupleWriter writer = new TupleWriter();
			writer.writeTuple(new TupleXmlReader().readFile(in));
			try (OutputStream stream = new FileOutputStream(new File(args[1], base + ".cmrbt"))) {
				writer.toStream(stream);
			}
		}
	}
}
