/*
 * Stand-in for the dealer's FTP server that Vector_ServiceTermin uploads appointment inquiries to
 * (/Termin-Anfrage/) and deletes answers from (/Termin-Antwort/). Apache FtpServer on
 * 127.0.0.1:21 (setting stubs.ftp.port), root folder Server.FTP_WURZEL; accounts from
 * stubs/data/ftp-konten.txt. The app is pointed here with -Dvector.ftp.host=127.0.0.1.
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.command.Command;
import org.apache.ftpserver.command.CommandFactoryFactory;
import org.apache.ftpserver.command.impl.USER;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.AuthenticationFailedException;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpRequest;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.impl.FtpServerContext;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.UsernamePasswordAuthentication;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

class Ftp {

	static final int PORT = Integer.getInteger("stubs.ftp.port", 21);
	/** Name under which an account with an empty user name (as the app sends) is kept. */
	static final String LEER = "leer";
	private static FtpServer server;

	static synchronized void start() {
		if (server != null) {
			return;
		}
		FtpServerFactory fabrik = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(PORT);
		DataConnectionConfigurationFactory daten = new DataConnectionConfigurationFactory();
		daten.setPassiveAddress("127.0.0.1");
		daten.setPassivePorts("30000-30099");
		listener.setDataConnectionConfiguration(daten.createDataConnectionConfiguration());
		fabrik.addListener("default", listener.createListener());
		// "USER " without a name is refused by the stock command; it logs in as the empty-name account.
		CommandFactoryFactory befehle = new CommandFactoryFactory();
		befehle.addCommand("USER", new Command() {
			final USER user = new USER();

			public void execute(FtpIoSession s, FtpServerContext c, FtpRequest r) throws IOException, FtpException {
				user.execute(s, c, r.getArgument() == null ? new DefaultFtpRequest("USER " + LEER) : r);
			}
		});
		fabrik.setCommandFactory(befehle.createCommandFactory());
		fabrik.setUserManager(new Konten());
		server = fabrik.createServer();
		try {
			server.start();
		} catch (FtpException e) {
			server = null;
			throw new IllegalStateException("FTP-Stand-in startet nicht auf Port " + PORT, e);
		}
	}

	static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Accounts "user:password" per line of ftp-konten.txt; all share the FTP root and may write. */
	static class Konten implements UserManager {

		List<String[]> konten() throws FtpException {
			List<String[]> liste = new ArrayList<String[]>();
			try {
				for (String zeile : Files.readAllLines(new File(Server.DATEN, "ftp-konten.txt").toPath(), StandardCharsets.UTF_8)) {
					int i = zeile.indexOf(':');
					if (!zeile.startsWith("#") && i >= 0) {
						String name = zeile.substring(0, i);
						liste.add(new String[] { name.isEmpty() ? LEER : name, zeile.substring(i + 1) });
					}
				}
			} catch (IOException e) {
				throw new FtpException(e);
			}
			return liste;
		}

		public User getUserByName(String name) throws FtpException {
			if (!doesExist(name)) {
				return null;
			}
			BaseUser u = new BaseUser();
			u.setName(name);
			u.setHomeDirectory(Server.FTP_WURZEL.getAbsolutePath());
			u.setAuthorities(Arrays.<Authority>asList(new WritePermission(), new ConcurrentLoginPermission(0, 0)));
			return u;
		}

		public String[] getAllUserNames() throws FtpException {
			List<String> namen = new ArrayList<String>();
			for (String[] k : konten()) {
				namen.add(k[0]);
			}
			return namen.toArray(new String[0]);
		}

		public boolean doesExist(String name) throws FtpException {
			return Arrays.asList(getAllUserNames()).contains(name);
		}

		public User authenticate(Authentication a) throws AuthenticationFailedException {
			if (a instanceof UsernamePasswordAuthentication) {
				UsernamePasswordAuthentication up = (UsernamePasswordAuthentication) a;
				try {
					for (String[] k : konten()) {
						if (k[0].equals(up.getUsername()) && k[1].equals(up.getPassword())) {
							return getUserByName(k[0]);
						}
					}
				} catch (FtpException e) {
					throw new AuthenticationFailedException(e.getMessage());
				}
			}
			throw new AuthenticationFailedException("Anmeldung abgelehnt");
		}

		/**
		 * Deleting and saving do nothing here, unlike a UserManager that stores the users it is
		 * given: accounts are reread from ftp-konten.txt on every lookup, so they change only when
		 * that file is edited.
		 */
		public void delete(String name) {
		}

		public void save(User user) {
		}

		public String getAdminName() {
			return "admin";
		}

		/**
		 * No name counts as administrator, not even the one getAdminName returns, so no account
		 * gets admin rights.
		 */
		public boolean isAdmin(String name) {
			return false;
		}
	}
}
