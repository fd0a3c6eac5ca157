/*
 * Command-line tool that reads the DALP file named by its first argument, parses it with
 * DALPParser and prints the resulting DalpInfo in a fixed order. The order is: source and header
 * attributes, localized information, properties, security level, each resource, and the
 * application description. Most lines go to the static stream out, but the banner and the
 * properties listing are written straight to System.out.
 */
package jp.co.velralio.dsdk.core.dalp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Locale;

public class DALPFileDumper{

    private DalpInfo dalpFile;
    /**
     * Shared by every dump method. It starts as standard output, and nothing in this class
     * reassigns it.
     */
    private static PrintStream out = System.out;

    /**
     * Exits with status 2 when no file name is given. Otherwise it reads the file, parses it with
     * the parser's debug flag set, and dumps the resulting DalpInfo.
     */
    public static void main (String[] args) throws Exception{
        if (args.length == 0){
            System.err.println("Usage java DALPFileDumper <DALP file name>");
            System.exit(2);
        }

        File dalpFile = new File(args[0]);
        BufferedReader br = new BufferedReader(new FileReader(dalpFile));

        DALPParser parser = new DALPParser();
        parser.debug = true;

        DalpInfo parsedFile = parser.parse(br, dalpFile.toURL());
        br.close();

        DALPFileDumper dumper = new DALPFileDumper(parsedFile);
        dumper.dump();

    }

    public DALPFileDumper(DalpInfo dalpFile){
        this.dalpFile = dalpFile;
    }

    public void dump(){
        System.out.println("----------------------------");
        System.out.println("Dump of JNLPFile object:");
        System.out.println("----------------------------");

        out.println("Source URL: " + dalpFile.getSourceURL());
        out.println("Spec: " + dalpFile.spec);
        out.println("Version: " + dalpFile.version);
        out.println("Code base: " + dalpFile.codebase);
        out.println("URL (href): " + dalpFile.href);
        out.println("---");
        out.println("Information:");
        // The information strings are looked up through getString with the JVM default locale, so
        // the printed title, vendor and descriptions depend on where the tool runs.
        out.println("      Title: " + dalpFile.getString(Locale.getDefault(), "title"));
        out.println("      Vendor: " + dalpFile.getString(Locale.getDefault(), "vendor"));
        out.println("      Abbreviation: " + dalpFile.getString(Locale.getDefault(), "abbreviation"));
        out.println("      One line description: " + dalpFile.getString(Locale.getDefault(), "outLineDescr"));
        out.print("Properties:");
        if (dalpFile.properties == null){
            out.println(" null");
        } else {
            out.println();
            dalpFile.properties.list(System.out);
        }
        out.println("---");
        String security = "*unknown*";
        // Maps the numeric security level to its name: 0 is no-permissions, 1 is all-permissions
        // and 2 is j2ee-application-client-permissions; any other value keeps the *unknown* label.
        switch(dalpFile.security){
            case 0 :
                security = "no-permissions";
                break;
            case 1 :
                security = "all-permissions";
                break;
            case 2 :
                security = "j2ee-application-client-permissions";
                break;
        }
        out.println("Security: " + security);
        out.println("---");
        out.println("Resources:");
        for (Iterator it = dalpFile.resources.iterator(); it.hasNext();){
            DalpInfo.Resource resource = (DalpInfo.Resource)it.next();
            dumpResource(resource);
        }
        out.println("---");
        out.println("Is application: " + dalpFile.isApplication);
        out.println("Main class: " + dalpFile.mainClass);
        out.println("Base Name: " + dalpFile.baseName);
        out.print("Arguments:");
        // Prints one argument per indented line, and a null array prints as null rather than as an
        // empty list.
        String[] args = dalpFile.arguments;
        if (args == null){
            out.println(" null");
        } else {
            out.println();
            for (int i = 0; i < args.length; i++){
                out.println("   " + args[i]);
            }
        }

    }

    /**
     * Prints the class name after its first '$', so DalpInfo$Jar prints as Jar. A class name with
     * no '$' gives index -1 + 1 = 0, so the full name is printed.
     */
    void dumpResource(DalpInfo.Resource resource){
        String className = resource.getClass().getName();

        out.println("   " + className.substring(className.indexOf('$') + 1));
        out.println("      href: " + resource.href);
        out.println("      version: " + resource.version);
    }

    /**
     * Prints the common href and version lines, then the jar's main flag.
     */
    void dumpJar(DalpInfo.Jar jar){
        dumpResource(jar);
        out.println("      main: " + jar.main);
    }

    /**
     * Prints the common href and version lines, then the extension's name.
     */
    void dumpExtension(DalpInfo.Extension ext){
        dumpResource(ext);
        out.println("      name: " + ext.name);
    }

} // class
