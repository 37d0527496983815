// Stand-in backend (see BackendStandIn): the identity-verification page (PASS, an outside sign-in service) that
// CertificationActivity opens in CertificationWebFragment, at the code's address
// `https://nicecheck.service.example/checkplusv/android/10.29.2` pointed here by the `dallalia.backend` setting.
// GET serves a plain page: name, birth date (yyyyMMdd), phone and gender, and a button. Its script posts what was
// typed to POST `.../result` (a path of this project's) and hands the answer to the app's bridge as the real page does
// (`Ddocdoc.sendUserData(json)`, web.bridge.CertificationBridge): CertificationEntity.PassWebResponse, its DI
// derived from name, birth date and phone as every stand-in derives a person's DI (UserEndpoints.identityDi), so the
// account lookups that follow (GET /v3/users/person, the name check) find the same person. A blank name, a birth date
// that is no yyyyMMdd date or a blank phone is refused (400) and the page shows the refusal without calling the bridge.
package backend

import java.security.MessageDigest
import java.time.LocalDate
import java.time.format.DateTimeFormatter

object CertificationPageEndpoints : RouteGroup() {

    const val PAGE_PATH = "/checkplusv/android/10.29.2"

    private val PAGE = """
        <html><head><meta charset="utf-8"><title>본인인증</title></head><body>
        <h1>본인인증</h1>
        <form id="form">
        <p><label>이름 <input name="name"></label></p>
        <p><label>생년월일 (yyyyMMdd) <input name="birthDate"></label></p>
        <p><label>성별 <select name="gender"><option value="1">남</option><option value="2">여</option></select></label></p>
        <p><label>휴대폰번호 <input name="phone"></label></p>
        <p id="message"></p>
        <button type="submit">인증</button>
        </form>
        <script>
        document.getElementById('form').onsubmit = function (e) {
          e.preventDefault();
          var f = e.target;
          var typed = {name: f.name.value, birthDate: f.birthDate.value, gender: f.gender.value, phone: f.phone.value};
          fetch(location.pathname + '/result', {method: 'POST', headers: {'Content-Type': 'application/json'}, body: JSON.stringify(typed)})
            .then(function (r) { return r.text().then(function (t) { return {ok: r.ok, text: t}; }); })
            .then(function (a) {
              if (a.ok) { window.Ddocdoc.sendUserData(a.text); }
              else { document.getElementById('message').textContent = JSON.parse(a.text).error.alertMessage; }
            });
        };
        </script>
        </body></html>
    """.trimIndent()

    init {
        get(PAGE_PATH) { _, _ ->
            okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(PAGE)
        }

        // {name, birthDate, gender, phone} as typed -> PassWebResponse {birthDate, gender, name, phone, ci, di, nationalInfo, hmac, timestamp}.
        post("$PAGE_PATH/result") { call, _ ->
            val body = call.body()
            val name = body.string("name")?.trim().orEmpty()
            val birthDate = body.string("birthDate")?.trim().orEmpty()
            val phone = body.string("phone")?.filter(Char::isDigit).orEmpty()
            val gender = body.string("gender")?.takeIf { it == "1" || it == "2" } ?: "1"
            if (name.isEmpty()) return@post refuse("The name is blank", "이름을 입력해주세요.")
            if (runCatching { LocalDate.parse(birthDate, DateTimeFormatter.BASIC_ISO_DATE) }.isFailure) {
                return@post refuse("The birth date is no yyyyMMdd date", "생년월일 8자리를 입력해주세요.")
            }
            if (phone.isEmpty()) return@post refuse("The phone is blank", "휴대폰번호를 입력해주세요.")
            val di = UserEndpoints.identityDi(name, birthDate, phone)
            val timestamp = call.state.now().toEpochMilli().toString()
            Answers.json(linkedMapOf(
                "birthDate" to birthDate,
                "gender" to gender,
                "name" to name,
                "phone" to phone,
                "ci" to digest("ci|$di"),
                "di" to di,
                "nationalInfo" to "0",
                "hmac" to digest("$di|$timestamp"),
                "timestamp" to timestamp,
            ))
        }
    }

    private fun refuse(message: String, alertMessage: String) =
        Answers.error(400, "BadRequest", message, "INVALID_IDENTITY", alertMessage)

    private fun digest(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
