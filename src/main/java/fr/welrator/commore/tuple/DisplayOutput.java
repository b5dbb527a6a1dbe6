/*
 * Sends a message to Commore.logger at info level for OUT and at severe level for ERR, while NONE
 * discards it.
 */
package fr.welrator.commore.tuple;

import fr.welrator.commore.Commore;

public enum DisplayOutput {
	OUT {
		@Override
		public void print(String message) {
			Commore.logger.info(message);
		}
	},
	ERR {
		@Override
		public void print(String message) {
			Commore.logger.severe(message);
		}
	},
	NONE {
		@Override
		public void print(String message) {
			// empty stub
		}
	};

	public abstract void print(String message);
}
