/*
 * Exports bookkeeping entries to an .xls file with the jxl library in two steps. initExcel builds
 * the shared cell formats, then creates the file with one sheet whose row 0 holds the column
 * headers. writePenListToExcel reopens that file, makes a writable copy, appends one row per
 * WritePenBean from row 1 downward and writes the result back. writePenListToExcel therefore
 * relies on an earlier initExcel call, both for the formats and for the file it created.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;

import com.fensazo.bookkeeping.bean.WritePenBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Excel工具类
 *
 */
public class ExcelUtil {

    /**
     * Static formats rebuilt on every initExcel call: 14pt bold light blue on yellow, 10pt bold on
     * grey, and plain 10pt for data cells, all centred with thin borders.
     */
    private static WritableFont arial14font = null;
    private static WritableCellFormat arial14format = null;
    private static WritableFont arial10font = null;
    private static WritableCellFormat arial10format = null;
    private static WritableFont arial12font = null;
    private static WritableCellFormat arial12format = null;

    private final static String UTF8_ENCODING = "UTF-8";

    /**
     * WritableCellFormat 类有很多设置单元格样式的定义，大家可以参考一下
     */
    private static void format() {
        // A WriteException stops the formats that follow it from being built; the exception is
        // only printed.
        try {
            arial14font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
            arial14font.setColour(Colour.LIGHT_BLUE);
            arial14format = new WritableCellFormat(arial14font);
            arial14format.setAlignment(Alignment.CENTRE);
            arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial14format.setBackground(Colour.VERY_LIGHT_YELLOW);

            arial10font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            arial10format = new WritableCellFormat(arial10font);
            arial10format.setAlignment(Alignment.CENTRE);
            arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);
            arial10format.setBackground(Colour.GRAY_25);

            arial12font = new WritableFont(WritableFont.ARIAL, 10);
            arial12format = new WritableCellFormat(arial12font);
            arial12format.setAlignment(Alignment.CENTRE);
            arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化Excel
     *
     * @param fileName
     * @param colName
     */
    public static void initExcel(String fileName, String[] colName) {
        format();
        WritableWorkbook workbook = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                // createWorkbook then overwrites the file, so an existing export with this name is
                // replaced by a fresh sheet that holds only the headers.
                file.createNewFile();
            }
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet("快快记账---账单", 0);
            sheet.addCell(new Label(0, 0, fileName, arial14format));
            for (int col = 0; col < colName.length; col++) {
                sheet.addCell(new Label(col, 0, colName[col], arial10format));
            }
            // Height of the header row; data rows below use 350 in the same units.
            sheet.setRowView(0, 340); //设置行高
            // Any exception is only printed and the caller gets no result; close still runs in
            // finally to release the file.
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将数据集合 写入到Excel中
     *
     * @param fileName
     * @param dataList
     * @return
     */
    public static boolean writePenListToExcel(Context context, List<WritePenBean> dataList, String fileName, String accountName) {
        // Returns false for a null or empty list without touching the file, and also for any
        // exception while reading or writing.
        boolean isSuccess = false;
        if (dataList != null && dataList.size() > 0) {
            WritableWorkbook workbook = null;
            InputStream inputStream = null;
            try {
                WorkbookSettings setEncode = new WorkbookSettings();
                setEncode.setEncoding(UTF8_ENCODING);
                // Reads the existing workbook and opens a writable copy aimed at the same file, so
                // the new rows are added to its first sheet.
                inputStream = new FileInputStream(new File(fileName));
                Workbook temp = Workbook.getWorkbook(inputStream, setEncode);
                workbook = Workbook.createWorkbook(new File(fileName), temp);
                WritableSheet sheet = workbook.getSheet(0);
                for (int j = 0; j < dataList.size(); j++) {
                    WritePenBean penBean = dataList.get(j);
                    List<String> datas = new ArrayList<>();
                    datas.add(penBean.getWp_source_use());
                    // The amount is turned into text by concatenation; wp_type 0 gets the expense
                    // label and any other value gets the income label.
                    datas.add(penBean.getWp_amount_money() + "");
                    if (penBean.getWp_type() == 0) {
                        datas.add("支出");
                    } else {
                        datas.add("收入");
                    }
                    // Columns follow a fixed order: use, amount, type, account type, account name,
                    // date, remarks; the headers from initExcel line up only if they were given in
                    // the same order.
                    datas.add(penBean.getWp_saccount_type());
                    datas.add(accountName);
                    datas.add(Utils.getTheDatePartString(penBean.getWp_data(), Calendar.DAY_OF_WEEK, "yyyy-MM-dd HH:mm"));
                    datas.add(penBean.getWp_remarks());
                    // Data starts at row j + 1 because row 0 holds the headers. A null field is
                    // written as an empty cell.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i) == null) {
                            datas.set(i, "");
                        }
                        sheet.addCell(new Label(i, j + 1, datas.get(i), arial12format));
                        // Width is set again for every cell, so the last row written decides each
                        // column's width, e.g. a 3-character value gives 11 and a 10-character
                        // value gives 15.
                        if (datas.get(i).length() <= 4) {
                            sheet.setColumnView(i, datas.get(i).length() + 8); //设置col所在列的宽度.
                        } else {
                            sheet.setColumnView(i, datas.get(i).length() + 5); //设置col所在列的宽度.
                        }
                    }
                    // 设置行高
                    sheet.setRowView(j + 1, 350);
                }
                // All rows go out in a single write; isSuccess is set only if that call returns
                // without an exception.
                workbook.write();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(e.toString());
            } finally {
                // The writable copy is closed before the input stream, and both closes run even
                // after a failure.
                if (workbook != null) {
                    try {
                        workbook.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isSuccess;
    }


}
