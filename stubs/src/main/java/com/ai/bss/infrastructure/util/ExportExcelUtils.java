package com.ai.bss.infrastructure.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Stand-in for the platform's Excel export: an .xls workbook sent as an attachment. Cells of the
 * title and of each row are separated by "~@~".
 */
public class ExportExcelUtils {
    private static final String SEPARATOR = "~@~";

    /**
     * Writes the title row and at most maxRows rows, then closes the response stream, so nothing
     * written to the response afterwards reaches the file. False when writing fails.
     */
    public static boolean exportFile(String fileName, String title, List<String> rows, int maxRows, HttpServletResponse response) {
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            writeRow(sheet, 0, title);
            for (int i = 0; i < rows.size() && i < maxRows; i++) {
                writeRow(sheet, i + 1, rows.get(i));
            }
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            OutputStream out = response.getOutputStream();
            workbook.write(out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void writeRow(Sheet sheet, int index, String line) {
        Row row = sheet.createRow(index);
        String[] cells = line.split(SEPARATOR);
        for (int i = 0; i < cells.length; i++) {
            row.createCell(i).setCellValue(cells[i]);
        }
    }
}
