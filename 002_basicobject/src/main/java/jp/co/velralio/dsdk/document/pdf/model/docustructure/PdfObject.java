package jp.co.velralio.dsdk.document.pdf.model.docustructure;

/**
 * An indirect object of a PDF document, whose ranges a resource dictionary reads through the
 * security package.
 */
public class PdfObject {
}
