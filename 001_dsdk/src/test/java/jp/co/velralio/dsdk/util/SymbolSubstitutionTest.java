package jp.co.velralio.dsdk.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.dsdk.Console;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SymbolSubstitutionTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private final Map symbols = new HashMap();

	@Test
	public void bracedSymbolsSideBySideAreBothReplaced() throws Exception {
		symbols.put("a", "1");
		symbols.put("b", "2");
		// Both forms are replaced. In "$a-$b" the bare name ends at "-", and "${a}${b}" needs no
		// gap between the two.
		assertEquals("12 1-2 (1)", new SymbolSubstitution(symbols).sub("${a}${b} $a-$b (${a})"));
	}

	@Test
	public void valuesAreSubstitutedAgainAndLoopsAreRefused() throws Exception {
		symbols.put("a", "<$b>");
		symbols.put("b", "x");
		// The value "<$b>" is substituted again, giving "<x>".
		assertEquals("<x>", new SymbolSubstitution(symbols).sub("$a"));
		// a value may name a symbol met earlier on the same line
		symbols.put("name", "bob");
		symbols.put("greet", "hi $name");
		assertEquals("To bob: hi bob", new SymbolSubstitution(symbols).sub("To $name: ${greet}"));
		// a now leads to b and b back to a, so substitution must stop with
		// RecursiveSubstitutionException.
		symbols.put("b", "${a}");
		try {
			new SymbolSubstitution(symbols).sub("$a");
			throw new AssertionError("no RecursiveSubstitutionException");
		} catch (SymbolSubstitution.RecursiveSubstitutionException expected) {
		}
	}

	@Test(expected = SymbolSubstitution.UndefinedSymbolException.class)
	public void anUndefinedSymbolWithoutDefaultIsRefused() throws Exception {
		// An unknown symbol with no default is an error, not an empty string.
		new SymbolSubstitution(symbols).sub("${nothing}");
	}

	@Test
	public void readerToolPrintsTheFileSubstituted() throws Exception {
		final File file = dir.newFile("in.txt");
		Files.writeString(file.toPath(), "x=${a}${b}\ny=$a\n");
		String out = Console.capture(() -> SymbolSubstitutionReader.main(new String[] { file.getPath(), "a", "1", "b", "2" }));
		// Line ends are made "\n" so the result does not depend on the platform.
		assertEquals("x=12\ny=1\n", out.replace(System.lineSeparator(), "\n"));
		// The class's own main must print the same as the reader tool.
		out = Console.capture(() -> SymbolSubstitution.main(new String[] { file.getPath(), "a", "1", "b", "2" }));
		assertEquals("x=12\ny=1\n", out.replace(System.lineSeparator(), "\n"));
	}
}
