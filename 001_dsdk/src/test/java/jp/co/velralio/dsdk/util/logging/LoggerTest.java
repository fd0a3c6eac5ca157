package jp.co.velralio.dsdk.util.logging;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LoggerTest {
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	private final List published = new ArrayList();

	private Logger loggerAt(Logger.Level level) {
		Logger logger = Logging.getLogger("jp.co.velralio.dsdk.test.LoggerTest");
		logger.setLevel(level);
		logger.addHandler(handler());
		return logger;
	}

	private Logger.Handler handler() {
		return new Logger.Handler() {
			public void publish(Logger.LogRecord record) {
				// Each record is kept as its level and message, which is the form the assertions
				// compare.
				published.add(record.getLevel() + " " + record.getMessage());
			}

			public void close() {
			}

			public void flush() {
			}
		};
	}

	@Test
	public void levelsAtOrAboveTheLoggerLevelAreLogged() {
		Logger logger = loggerAt(Logger.Level.INFO);
		// fine is below INFO and must not be published.
		logger.fine("fine");
		logger.info("info");
		logger.warning("warning");
		logger.severe("severe");
		assertEquals("[INFO info, WARNING warning, SEVERE severe]", published.toString());
	}

	@Test
	public void aHandlerPublishesOnlyTheRecordsOfItsOwnLevel() {
		Logger logger = Logging.getLogger("jp.co.velralio.dsdk.test.LoggerTest.handler");
		logger.setLevel(Logger.Level.INFO);
		Logger.Handler severeOnly = handler();
		// The handler's own level filters INFO even though the logger passes it on.
		severeOnly.setLevel(Logger.Level.SEVERE);
		logger.addHandler(severeOnly);
		logger.info("info");
		logger.severe("severe");
		assertEquals("[SEVERE severe]", published.toString());
	}

	@Test
	public void akiIsLoggedOnlyByAnAkiLogger() {
		// AKI is not published by an INFO logger.
		loggerAt(Logger.Level.INFO).log(Logger.Level.AKI, "aki");
		assertEquals(0, published.size());
		// The same message is published once the logger's level is AKI.
		loggerAt(Logger.Level.AKI).log(Logger.Level.AKI, "aki");
		assertEquals("[AKI aki]", published.toString());
	}
}
