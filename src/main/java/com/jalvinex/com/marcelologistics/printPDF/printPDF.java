package com.jalvinex.com.marcelologistics.printPDF;

import android.os.Environment;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class printPDF {

    String titre,info_boutique,date;
    public printPDF(String titre,String info_boutique, String date){
        this.titre=titre;
        this.info_boutique=info_boutique;
        this.date=date;
    }

    /******************************************************************************************************************************
     *                                    cette methode imprime le pdf et le stock dans un repertoire
     * ***************************************************************************************************************************/


    public Boolean write(String repertoir, String path, String auteur) {

        // Bold 12-point red font, used only for the info_boutique block.
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD, new BaseColor(200, 0, 0));
        Document document =new Document();


        try {
            File dossierMarcello = new File(Environment.getExternalStorageDirectory(),"FleetDemo");
            // mkdirs creates FleetDemo and any missing parent. It must run first, because the
            // following mkdir creates only the single Facture level and does nothing when its
            // parent is absent.
            dossierMarcello.mkdirs();
            File dossierFacture = new File(Environment.getExternalStorageDirectory()+"/FleetDemo","Facture");
            dossierFacture.mkdir();

            // The file name is repertoir plus .pdf, so F001 gives FleetDemo/Facture/F001.pdf. An
            // existing file of that name is truncated by the FileOutputStream below and then
            // rewritten.
            String path_=  dossierFacture+"/"+repertoir+".pdf";
            File file = new File (path_);
            if (!file.exists()) {
                file.createNewFile();
            }


            // The writer must be attached before open(), so that everything added afterwards is
            // written into the file.
            PdfWriter.getInstance(document, new FileOutputStream(file.getAbsoluteFile()));




            document.open();
            document.setPageSize(PageSize.A4);
            document.addCreationDate();
            document.addAuthor(auteur);

            document.addCreator("Demo-Soft");

            Font fontee = new Font(Font.FontFamily.TIMES_ROMAN, 26, Font.NORMAL, BaseColor.GREEN);
            // The heading is titre, the word du, then date; for example, Facture and D give
            // Facture du D.
            Chunk point=new Chunk(titre+" du "+date,fontee);
            Paragraph paragraphChunk = new Paragraph(point);
            paragraphChunk.setAlignment(Element.ALIGN_CENTER);
            document.add(paragraphChunk);

            LineSeparator separator = new LineSeparator();
            separator.setLineColor(new BaseColor(88,200,37));
            document.add(new Paragraph(""));
            document.add(new Chunk(separator));
            document.add(new Paragraph(""));
            Paragraph paragraphFacture = new Paragraph(info_boutique, font);
            paragraphFacture.setFont(font);
            paragraphFacture.add(new Phrase(""));
            paragraphFacture.setAlignment(Element.ALIGN_BOTTOM);
            document.add(paragraphFacture);
            document.add(new Paragraph("Copyright Fleet Demo"));



            // close() finishes the PDF and closes the output stream, and the file is complete only
            // after it, so true is returned only here.
            document.close();
            return true;


        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Reached after either caught exception, whose trace is printed. The caller gets false and
        // the file may be partly written.
        return false;

    }

}
