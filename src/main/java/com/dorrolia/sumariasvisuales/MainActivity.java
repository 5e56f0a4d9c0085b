package com.dorrolia.sumariasvisuales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class MainActivity extends Activity {
	 
    /**
     * Keys of the extras that graficar passes and PlotActivity reads.
     */
    public static final String keyTexto = "com.dorrolia.sumariasvisuales.xTexto";
    public static final String keyFlag = "com.dorrolia.sumariasvisuales.xFlag";
	
	/**
	 * Each option is a separate bit, and graficar ORs the checked ones into one int. PlotView
	 * tests each bit on its own, so a new option needs the next free bit (0x20).
	 */
	public static final int MEDIA_FLAG = 0x01;
	public static final int MEDIANA_FLAG = 0x02;
	public static final int MODA_FLAG = 0x04;
	public static final int ST_DEV_FLAG = 0x08;
	public static final int VAR_FLAG = 0x10;

    private String FILENAME = "TESIVizSum.dat";
	private EditText etSequence;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	    etSequence = (EditText)findViewById(R.id.etSequence);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	public void graficar(View view) {
		int flag = 0;
		CheckBox cbMedia = (CheckBox)findViewById(R.id.cbMedia);
		if(cbMedia.isChecked()) {
			flag |= MEDIA_FLAG;
		}
		
		CheckBox cbMediana = (CheckBox)findViewById(R.id.cbMediana);
		if(cbMediana.isChecked()) {
			flag |= MEDIANA_FLAG;
		}
		
		CheckBox cbModa = (CheckBox)findViewById(R.id.cbModa);
		if(cbModa.isChecked()) {
			flag |= MODA_FLAG;
		}

		CheckBox cbStDev = (CheckBox)findViewById(R.id.cbStDev);
		if(cbStDev.isChecked()) {
			flag |= ST_DEV_FLAG;
		}

		CheckBox cbVar = (CheckBox)findViewById(R.id.cbVar);
		if(cbVar.isChecked()) {
			flag |= VAR_FLAG;
		}

		String texto = etSequence.getText().toString();

        // The text is saved before the plot opens so readDatos can bring back the last sequence. A
        // failed save only shows a toast, and the plot still opens.
        saveDatos(texto);

		Intent graficarIntent = new Intent(this, PlotActivity.class);
		Bundle b = new Bundle();
		b.putString(keyTexto, texto);
		b.putInt(keyFlag, flag);
		graficarIntent.putExtras(b);
		startActivity(graficarIntent);
	}

    /**
     * Guarda la secuencia en el almacenamiento interno.
     *
     * @param s cadena de caracteres a escribir en el almacenamiento interno
     */
    private void saveDatos(String s) {

        DataOutputStream handle = null;
        try {
            // MODE_PRIVATE replaces the file, so only the most recent sequence is kept. writeUTF
            // rejects text over 65535 encoded bytes, and that failure lands in the catch below,
            // which closes the stream.
            handle = new DataOutputStream(openFileOutput(FILENAME, Context.MODE_PRIVATE));
            handle.writeUTF(s);
            handle.close();
        }
        catch(Exception e) {
            try { if (handle != null) handle.close(); } catch(Exception e2) { }
            Toast.makeText(getBaseContext(), "No hay permisos para escribir", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Esta función no es propia de objetos activity y para llamarla fue necesario agregar el
     * parámetro view. La llamada en el archivo de layout está
     * declarada de la siguiente manera:
     *      android:onClick="readDatos"
     *
     * @param view vista que originó el evento
     */
	public void readDatos(View view) {
		// If the file is missing or unreadable, datos stays blank and the text the user typed is
		// cleared.
		String datos = new String();
		DataInputStream handle = null;
		try {
		    handle = new DataInputStream(openFileInput(FILENAME));
			datos =  handle.readUTF();
			handle.close();
		} catch(Exception e) {
			try { if (handle != null) handle.close(); } catch(Exception e2) { }
	        Toast.makeText(getBaseContext(), "No hay datos almacenados", Toast.LENGTH_LONG).show();
		}
		etSequence.setText(datos);
	}
}
